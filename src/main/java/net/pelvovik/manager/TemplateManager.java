// GEN: written from its callers
package net.pelvovik.manager;

public class TemplateManager {
    private static TemplateManager sInstance;
    private boolean mBook;
    private java.lang.String mLocalPath;
    public java.util.ArrayList<net.pelvovik.model.template.ReplaceMedia> getAllMediaList() {
        return null;
    }
    public static synchronized net.pelvovik.manager.TemplateManager getInstance() {
        if (sInstance == null) {
            sInstance = new TemplateManager();
        }
        return sInstance;
    }
    public net.pelvovik.model.template.TemplateInfo getTemplateInfo() {
        return null;
    }
    public void setBook(boolean p0) {
        this.mBook = p0;
    }
    public boolean setLocalPath(java.lang.String p0) {
        this.mLocalPath = p0;
        return false;
    }
    public boolean setLocalPath(java.lang.String p0, java.lang.Object p1) {
        return false;
    }
}
