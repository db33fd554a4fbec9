// GEN: written from its callers
package net.pelvovik.listener;

public abstract class OnMultiClickListener implements android.view.View.OnClickListener {
}
