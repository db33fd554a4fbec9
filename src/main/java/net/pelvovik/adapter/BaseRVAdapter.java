// GEN: written from its callers
package net.pelvovik.adapter;

public abstract class BaseRVAdapter<VH extends androidx.recyclerview.widget.RecyclerView.ViewHolder> extends androidx.recyclerview.widget.RecyclerView.Adapter<VH> {
}
