// GEN: written from its callers
package net.pelvovik.model;

public class PageInfo {
    private com.alvaza.models.Scene mScene;
    public PageInfo(com.alvaza.models.Scene p0) {
        setScene(p0);
    }
    public PageInfo() {
    }
    public void addWordList(java.util.ArrayList<net.pelvovik.model.WordInfoExt> p0) {
    }
    public void addWordTemplateList(java.util.ArrayList<net.pelvovik.model.WordTemplateInfo> p0) {
    }
    public java.lang.String getCover() {
        return null;
    }
    public com.alvaza.models.Scene getScene() {
        return mScene;
    }
    public void setScene(com.alvaza.models.Scene p0) {
        this.mScene = p0;
    }
}
