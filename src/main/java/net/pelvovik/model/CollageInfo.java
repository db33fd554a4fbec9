// GEN: written from its callers
package net.pelvovik.model;

public class CollageInfo {
    public R__f_groupId groupId;
    public R__f_identifier identifier;
    private android.graphics.RectF mAddTextCrop;
    private java.util.ArrayList<net.pelvovik.model.WordInfoExt> mAddTextList;
    private java.lang.String mAddTextOriginalImageUrl;
    private boolean mAddTextReplaceType;
    private float mAlpha;
    private java.lang.String mBindSceneId;
    private boolean mImportMorph;
    private java.util.ArrayList<java.lang.Integer> mTime;
    public CollageInfo(com.alvaza.models.MediaObject p0, java.lang.Object p1, java.lang.Object p2) {
    }
    public CollageInfo() {
    }
    public R__changeFilterList changeFilterList(java.util.List<com.alvaza.models.VisualFilterConfig> p0) {
        return null;
    }
    public R__copy copy() {
        return null;
    }
    public android.graphics.RectF getAddTextCrop() {
        return mAddTextCrop;
    }
    public java.util.ArrayList<net.pelvovik.model.WordInfoExt> getAddTextList() {
        return mAddTextList;
    }
    public R__getAddTextOriginalImageUrl getAddTextOriginalImageUrl() {
        return null;
    }
    public float getAlpha() {
        return mAlpha;
    }
    public java.lang.String getBindSceneId() {
        return mBindSceneId;
    }
    public long getEnd() {
        return 0L;
    }
    public int getId() {
        return 0;
    }
    public R__getKey getKey(int p0) {
        return null;
    }
    public R__getKey getKey(java.lang.Integer p0) {
        return null;
    }
    public R__getMediaObject getMediaObject() {
        return null;
    }
    public R__getStart getStart() {
        return null;
    }
    public R__getThumbPath getThumbPath() {
        return null;
    }
    public R__getThumbTime getThumbTime(int p0) {
        return null;
    }
    public R__getThumbTime getThumbTime(java.lang.Integer p0) {
        return null;
    }
    public R__getTime getTime() {
        return null;
    }
    public R__isAddTextReplaceType isAddTextReplaceType() {
        return null;
    }
    public R__isBindScene isBindScene() {
        return null;
    }
    public R__isVisible isVisible() {
        return null;
    }
    public R__offset offset(java.lang.Object p0) {
        return null;
    }
    public R__setAddTextCrop setAddTextCrop(android.graphics.RectF p0) {
        this.mAddTextCrop = p0;
        return null;
    }
    public R__setAddTextList setAddTextList(java.util.ArrayList<net.pelvovik.model.WordInfoExt> p0) {
        this.mAddTextList = p0;
        return null;
    }
    public R__setAddTextOriginalImageUrl setAddTextOriginalImageUrl(java.lang.String p0) {
        this.mAddTextOriginalImageUrl = p0;
        return null;
    }
    public R__setAddTextReplaceType setAddTextReplaceType(boolean p0) {
        this.mAddTextReplaceType = p0;
        return null;
    }
    public R__setAlpha setAlpha(float p0) {
        this.mAlpha = p0;
        return null;
    }
    public R__setBindSceneId setBindSceneId(java.lang.String p0) {
        this.mBindSceneId = p0;
        return null;
    }
    public R__setImportMorph setImportMorph(boolean p0) {
        this.mImportMorph = p0;
        return null;
    }
    public R__setMedia setMedia(com.alvaza.models.MediaObject p0, java.lang.Object p1) {
        return null;
    }
    public R__setTime setTime(java.util.ArrayList<java.lang.Integer> p0) {
        this.mTime = p0;
        return null;
    }
    public R__updateLineTime updateLineTime(float p0, float p1) {
        return null;
    }
    public static final class R__changeFilterList {
    }
    public static final class R__copy {
    }
    public static final class R__getAddTextOriginalImageUrl {
    }
    public static final class R__getKey {
    }
    public static final class R__getKey {
    }
    public static final class R__getMediaObject {
    }
    public static final class R__getStart {
    }
    public static final class R__getThumbPath {
    }
    public static final class R__getThumbTime {
    }
    public static final class R__getThumbTime {
    }
    public static final class R__getTime {
    }
    public static final class R__isAddTextReplaceType {
    }
    public static final class R__isBindScene {
    }
    public static final class R__isVisible {
    }
    public static final class R__offset {
    }
    public static final class R__setAddTextCrop {
    }
    public static final class R__setAddTextList {
    }
    public static final class R__setAddTextOriginalImageUrl {
    }
    public static final class R__setAddTextReplaceType {
    }
    public static final class R__setAlpha {
    }
    public static final class R__setBindSceneId {
    }
    public static final class R__setImportMorph {
    }
    public static final class R__setMedia {
    }
    public static final class R__setTime {
    }
    public static final class R__updateLineTime {
    }
    public static final class R__f_identifier {
    }
    public static final class R__f_groupId {
    }
}
