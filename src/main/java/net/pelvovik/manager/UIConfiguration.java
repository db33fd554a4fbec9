// GEN: written from its callers
package net.pelvovik.manager;

public class UIConfiguration {
    public java.lang.String backgroundUrl;
    public java.lang.String backupUrl;
    public java.lang.String filterUrl;
    public R__f_fontUrl fontUrl;
    public net.pelvovik.model.CloudAuthorizationInfo mCloudAuthorizationInfo;
    public java.lang.CharSequence mEffectUrl;
    public R__f_mMinVerSticker mMinVerSticker;
    public R__f_mMinVerSub mMinVerSub;
    public int mMinVerTransition;
    public java.lang.String mResTypeUrl;
    public java.lang.CharSequence mUGCTypeListUrl;
    public java.lang.String soundTypeUrl;
    public java.lang.String soundUrl;
    public java.lang.String stickerUrl;
    public java.lang.String subUrl;
    public boolean templateWriteGroup;
    public java.lang.String transitionUrl;
    public java.lang.String uploadContent;
    public java.lang.String uploadType;
    public java.lang.String getEffectUrl() {
        return null;
    }
    public boolean isDeluxe() {
        return false;
    }
    public static final class R__f_fontUrl {
    }
    public static final class R__f_mMinVerSticker {
    }
    public static final class R__f_mMinVerSub {
    }
}
