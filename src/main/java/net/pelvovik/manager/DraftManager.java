// GEN: written from its callers
package net.pelvovik.manager;

public class DraftManager {
    private java.lang.Object mShortInfo;
    public void execute(net.pelvovik.model.RunnablePriority p0) {
    }
    public java.util.List<net.pelvovik.api.IShortVideoInfo> getAll() {
        return null;
    }
    public static net.pelvovik.manager.DraftManager getInstance() {
        return null;
    }
    public net.pelvovik.model.ShortVideoInfoImp getShortVideoInfoImp() {
        return null;
    }
    public long insert(net.pelvovik.model.ShortVideoInfoImp p0) {
        return 0L;
    }
    public void onExit() {
    }
    public void onSaveDraftAllCompulsory() {
    }
    public net.pelvovik.model.ShortVideoInfoImp queryOne(int p0) {
        return null;
    }
    public net.pelvovik.model.ShortVideoInfoImp queryOne(java.lang.Object p0) {
        return null;
    }
    public void setShortInfo(java.lang.Object p0) {
        this.mShortInfo = p0;
    }
    public void update(java.lang.Object p0, boolean p1) {
    }
    public void update(net.pelvovik.model.ShortVideoInfoImp p0) {
    }
}
