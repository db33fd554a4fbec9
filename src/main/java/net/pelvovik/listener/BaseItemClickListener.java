// GEN: written from its callers
package net.pelvovik.listener;

public abstract class BaseItemClickListener {
    private int mPosition;
    public void onClick(android.view.View p0) {
    }
    public void setPosition(int p0) {
        this.mPosition = p0;
    }
}
