// GEN: written from its callers
package net.pelvovik.model;

public class TransitionInfo {
    private java.lang.String mLocalPath;
    private java.lang.String mUrl;
    public TransitionInfo(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, long p4) {
    }
    public TransitionInfo(java.lang.String p0, java.lang.Object p1, java.lang.String p2, java.lang.String p3, int p4) {
    }
    public TransitionInfo() {
    }
    public java.lang.String getCover() {
        return null;
    }
    public java.lang.String getFile() {
        return null;
    }
    public R__getId getId() {
        return null;
    }
    public R__getName getName() {
        return null;
    }
    public R__getResourceId getResourceId() {
        return null;
    }
    public R__getUrl getUrl() {
        return null;
    }
    public R__isBuiltIn isBuiltIn() {
        return null;
    }
    public R__isExistFile isExistFile(android.content.Context p0) {
        return null;
    }
    public R__setBuiltIn setBuiltIn() {
        return null;
    }
    public R__setGlsl setGlsl() {
        return null;
    }
    public R__setJpg setJpg() {
        return null;
    }
    public R__setJson setJson() {
        return null;
    }
    public R__setLocalPath setLocalPath(java.lang.String p0) {
        this.mLocalPath = p0;
        return null;
    }
    public R__setNetworkId setNetworkId(java.lang.String p0, java.lang.String p1) {
        return null;
    }
    public R__setUrl setUrl(java.lang.String p0) {
        this.mUrl = p0;
        return null;
    }
    public static final class R__getId {
    }
    public static final class R__getName {
    }
    public static final class R__getResourceId {
    }
    public static final class R__getUrl {
    }
    public static final class R__isBuiltIn {
    }
    public static final class R__isExistFile {
    }
    public static final class R__setBuiltIn {
    }
    public static final class R__setGlsl {
    }
    public static final class R__setJpg {
    }
    public static final class R__setJson {
    }
    public static final class R__setLocalPath {
    }
    public static final class R__setNetworkId {
    }
    public static final class R__setUrl {
    }
}
