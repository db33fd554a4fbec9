// GEN: written from its callers
package net.pelvovik.model;

public class CoverConfig {
    public CoverConfig(float p0, java.util.List<net.pelvovik.model.template.bean.TemplateWordExt> p1, java.util.List<net.pelvovik.model.template.bean.TemplateSticker> p2) {
    }
    public CoverConfig() {
    }
    public float getAsp() {
        return 0f;
    }
    public java.util.List<net.pelvovik.model.template.bean.TemplateSticker> getStickerList() {
        return null;
    }
    public java.util.List<net.pelvovik.model.template.bean.TemplateWordExt> getWordExtList() {
        return null;
    }
}
