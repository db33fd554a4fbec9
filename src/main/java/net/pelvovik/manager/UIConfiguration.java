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
    public R__f_mMinVerTransition mMinVerTransition;
    public java.lang.String mResTypeUrl;
    public R__f_mUGCTypeListUrl mUGCTypeListUrl;
    public java.lang.String soundTypeUrl;
    public java.lang.String soundUrl;
    public R__f_stickerUrl stickerUrl;
    public R__f_subUrl subUrl;
    public R__f_templateWriteGroup templateWriteGroup;
    public java.lang.String transitionUrl;
    public R__f_uploadContent uploadContent;
    public R__f_uploadType uploadType;
    public java.lang.String getEffectUrl() {
        return null;
    }
    public boolean isDeluxe() {
        return false;
    }
    public static final class R__f_uploadContent {
    }
    public static final class R__f_uploadType {
    }
    public static final class R__f_templateWriteGroup {
    }
    public static final class R__f_mUGCTypeListUrl {
    }
    public static final class R__f_subUrl {
    }
    public static final class R__f_fontUrl {
    }
    public static final class R__f_mMinVerSub {
    }
    public static final class R__f_stickerUrl {
    }
    public static final class R__f_mMinVerSticker {
    }
    public static final class R__f_mMinVerTransition {
    }
}
