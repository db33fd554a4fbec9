// GEN: written from its callers
package net.pelvovik.model;

public class RunnablePriority {
    public RunnablePriority(int p0, net.pelvovik.activity.EditActivity$13$1 p1) {
    }
    public RunnablePriority(int p0, java.lang.Object p1) {
    }
    public RunnablePriority(int p0, net.pelvovik.activity.PadEditSortTask p1) {
    }
    public RunnablePriority(int p0, int p1, java.lang.Object p2) {
    }
    public RunnablePriority() {
    }
}
