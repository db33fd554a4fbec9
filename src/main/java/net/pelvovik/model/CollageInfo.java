// GEN: written from its callers
package net.pelvovik.model;

public class CollageInfo {
    public int groupId;
    public java.lang.CharSequence identifier;
    private android.graphics.RectF mAddTextCrop;
    private java.util.ArrayList<net.pelvovik.model.WordInfoExt> mAddTextList;
    private java.lang.String mAddTextOriginalImageUrl;
    private boolean mAddTextReplaceType;
    private float mAlpha;
    private java.lang.String mBindSceneId;
    private int mId;
    private boolean mImportMorph;
    private java.lang.Object mThumbTime;
    private java.util.ArrayList<java.lang.Integer> mTime;
    public CollageInfo(com.alvaza.models.MediaObject p0, java.lang.Object p1, java.lang.Object p2) {
    }
    public CollageInfo() {
    }
    public void changeFilterList(java.util.List<com.alvaza.models.VisualFilterConfig> p0) {
    }
    public R__copy copy() {
        return null;
    }
    public void fixMediaLine(int p0, float p1) {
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
        return mId;
    }
    public java.lang.String getKey(int p0) {
        return null;
    }
    public java.lang.String getKey(java.lang.Integer p0) {
        return null;
    }
    public com.alvaza.models.MediaObject getMediaObject() {
        return null;
    }
    public int getStart() {
        return 0;
    }
    public java.lang.String getThumbPath() {
        return null;
    }
    public int getThumbTime(int p0) {
        return 0;
    }
    public int getThumbTime(java.lang.Integer p0) {
        return 0;
    }
    public java.util.ArrayList<java.lang.Integer> getTime() {
        return mTime;
    }
    public R__isAddTextReplaceType isAddTextReplaceType() {
        return null;
    }
    public boolean isBindScene() {
        return false;
    }
    public boolean isVisible() {
        return false;
    }
    public void offset(java.lang.Object p0) {
    }
    public void setAddTextCrop(android.graphics.RectF p0) {
        this.mAddTextCrop = p0;
    }
    public void setAddTextList(java.util.ArrayList<net.pelvovik.model.WordInfoExt> p0) {
        this.mAddTextList = p0;
    }
    public void setAddTextOriginalImageUrl(java.lang.String p0) {
        this.mAddTextOriginalImageUrl = p0;
    }
    public void setAddTextReplaceType(boolean p0) {
        this.mAddTextReplaceType = p0;
    }
    public void setAlpha(float p0) {
        this.mAlpha = p0;
    }
    public void setBindSceneId(java.lang.String p0) {
        this.mBindSceneId = p0;
    }
    public void setId(int p0) {
        this.mId = p0;
    }
    public void setImportMorph(boolean p0) {
        this.mImportMorph = p0;
    }
    public void setMedia(com.alvaza.models.MediaObject p0, java.lang.Object p1) {
    }
    public void setThumbTime(java.lang.Object p0) {
        this.mThumbTime = p0;
    }
    public void setTime(java.util.ArrayList<java.lang.Integer> p0) {
        this.mTime = p0;
    }
    public void updateLineTime(float p0, float p1) {
    }
    public static final class R__copy {
    }
    public static final class R__getAddTextOriginalImageUrl {
    }
    public static final class R__isAddTextReplaceType {
    }
}
