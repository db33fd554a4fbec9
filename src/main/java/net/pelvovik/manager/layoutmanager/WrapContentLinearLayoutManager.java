// GEN: written from its callers
package net.pelvovik.manager.layoutmanager;

public class WrapContentLinearLayoutManager {
    private int mOrientation;
    public WrapContentLinearLayoutManager(net.pelvovik.activity.TemplateMakeActivity p0, int p1, boolean p2) {
    }
    public WrapContentLinearLayoutManager(android.content.Context p0, int p1, boolean p2) {
    }
    public WrapContentLinearLayoutManager(net.pelvovik.activity.TemplateUseActivity p0, int p1, boolean p2) {
    }
    public WrapContentLinearLayoutManager(android.content.Context p0) {
    }
    public WrapContentLinearLayoutManager(net.pelvovik.activity.BookVideoActivity p0, int p1, boolean p2) {
    }
    public WrapContentLinearLayoutManager() {
    }
    public void setOrientation(int p0) {
        this.mOrientation = p0;
    }
}
