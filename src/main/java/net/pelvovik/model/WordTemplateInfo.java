// A text template (caption made of several labels) of the editor: list entry (address, cover, local folder) and placed caption.
package net.pelvovik.model;

/**
 * Serves both as a list entry of a downloadable text template, with address, cover and local
 * folder, and as a template placed on the timeline, whose labels live in a CaptionExtObject.
 * getLocalPath derives and caches a folder from the address, and isDown tells from that folder
 * whether the template is unpacked. setTemplate fills the caption's labels with texts and places
 * it, while setTimeline and setApplyScene keep the engine caption in step with the stored fields.
 * Every field except the receiver goes through writeToParcel, so copy() is a plain Parcel
 * round-trip.
 */
public class WordTemplateInfo implements android.os.Parcelable, IPip {
    /**
     * Starts non-null, but setCaption and the Parcel constructor can replace it, so each use
     * checks for null.
     */
    private com.alvaza.models.caption.CaptionExtObject mCaption = new com.alvaza.models.caption.CaptionExtObject();
    private boolean mChecked;
    private boolean mCv;
    private int mEnd;
    private int mId = net.pelvovik.utils.Utils.getId();
    private java.lang.String mIdentifierScene;
    private long mLatestZOrderOnTopTime;
    private int mLevel;
    /**
     * Set by setPip and carried through the parcel; getPip returns the caption, not this field.
     */
    private com.alvaza.models.Pip mPip;
    private float mPreviewAsp;
    private float mRecoverScale;
    private java.lang.String mSpeechPath;
    private int mStart;
    private java.lang.String mUrl;
    private java.lang.String mIcon;
    private java.lang.String mCategory;
    private java.lang.String mResourceId;
    private java.lang.String mLocalPath;
    private boolean mBindScene;
    private transient android.content.BroadcastReceiver mReceiver;
    /** A list entry: the template's address {@code url} and its cover {@code icon}. */
    public WordTemplateInfo(java.lang.String url, java.lang.String icon) {
        setUrl(url, icon);
    }
    /** A placed template of category {@code category}, resource {@code resourceId}, unpacked in {@code localPath}. */
    public WordTemplateInfo(java.lang.String category, java.lang.String resourceId, java.lang.String localPath) {
        mCategory = category;
        mResourceId = resourceId;
        mLocalPath = localPath;
    }
    public WordTemplateInfo() {
    }
    /**
     * Writes into a pooled Parcel, rewinds it with setDataPosition(0) and reads a new object back;
     * the parcel is recycled in finally. The copy keeps the same id and has no receiver.
     */
    public net.pelvovik.model.WordTemplateInfo copy() {
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            writeToParcel(p, 0);
            p.setDataPosition(0);
            return new WordTemplateInfo(p);
        } finally {
            p.recycle();
        }
    }
    public int getAngle() {
        // The caption's rotation cut to an int, 0 with no caption: 30.9 gives 30.
        return mCaption == null ? 0 : (int) mCaption.getRotateCaption();
    }
    public com.alvaza.models.caption.CaptionExtObject getCaption() {
        return mCaption;
    }
    public java.lang.String getCategory() {
        return mCategory;
    }
    public int getDuration() {
        return getEnd() - getStart();
    }
    public int getEnd() {
        return mEnd;
    }
    public java.lang.String getIcon() {
        return mIcon;
    }
    public int getId() {
        return mId;
    }
    public java.lang.String getIdentifierScene() {
        return mIdentifierScene;
    }
    public int getLevel() {
        return mLevel;
    }
    /** The folder the template is (or will be) unpacked in: given, else one named after its address. */
    public java.lang.String getLocalPath() {
        // Derived only when no folder is set, the address is not empty and the base folder is
        // known; the name is MD5.getMD5 of the address under PathUtils.getRdSubPath(). The result
        // is cached in mLocalPath, so a later setUrl keeps the first folder.
        if (mLocalPath == null && !android.text.TextUtils.isEmpty(mUrl) && net.pelvovik.utils.PathUtils.getRdSubPath() != null) {
            mLocalPath = new java.io.File(net.pelvovik.utils.PathUtils.getRdSubPath(),
                    com.alvaza.base.http.MD5.getMD5(mUrl)).getAbsolutePath();
        }
        return mLocalPath;
    }
    public com.alvaza.models.Pip getPip() {
        return getCaption();
    }
    public float getPreviewAsp() {
        return mPreviewAsp;
    }
    public java.lang.String getResourceId() {
        return mResourceId;
    }
    public android.graphics.RectF getShowRectF() {
        return mCaption == null ? null : mCaption.getShowRectF();
    }
    public java.lang.String getSpeechPath() {
        return mSpeechPath;
    }
    public int getStart() {
        return mStart;
    }
    /** The labels' texts (their hint where a label has no text), one a line. */
    public java.lang.String getText() {
        // Null with no caption or no labels.
        java.util.ArrayList<com.alvaza.models.caption.CaptionItem> list = mCaption == null ? null : mCaption.getCaptionAll();
        if (list == null || list.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (com.alvaza.models.caption.CaptionItem item : list) {
            // An empty text falls back to the hint and a label with neither is skipped: a label
            // with text Hi and an empty one with hint Name give Hi, a newline, Name.
            String text = android.text.TextUtils.isEmpty(item.getTextContent()) ? item.getHintContent() : item.getTextContent();
            if (text == null) {
                continue;
            }
            // A newline goes only between texts, never before the first; if every label is skipped
            // the result is an empty string.
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(text);
        }
        return builder.toString();
    }
    public java.lang.String getUrl() {
        return mUrl;
    }
    public long getZOrderOnTopTime() {
        return mLatestZOrderOnTopTime;
    }
    public boolean isBindScene() {
        return mBindScene;
    }
    public boolean isCV() {
        return mCv;
    }
    /** Downloaded: its folder exists and holds files. */
    public boolean isDown() {
        String path = getLocalPath();
        // An empty or unknown path means not downloaded.
        if (android.text.TextUtils.isEmpty(path)) {
            return false;
        }
        java.io.File dir = new java.io.File(path);
        // File.list() is null when the path is not a directory or cannot be read, so a missing
        // folder, a plain file or an empty folder all give false.
        String[] files = dir.list();
        return dir.isDirectory() && files != null && files.length > 0;
    }
    /** Whether the labels' size follows their measured text (not auto-sized): they must be measured again. */
    public boolean isFontSize() {
        return mCaption != null && !mCaption.isAutoSize();
    }
    /** A measured template listens for the engine's label updates and takes its new size from them. */
    public void registeredCaption() {
        if (mCaption == null || mCaption.isAutoSize()) {
            return;
        }
        // Removes the earlier receiver first so repeated calls leave one listener; a
        // RuntimeException from that removal is ignored.
        if (mReceiver != null) {
            try {
                mCaption.unRegistered(mReceiver);
            } catch (RuntimeException e) {
                // not registered any more
            }
        }
        mReceiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, android.content.Intent intent) {
                // The receiver reads mCaption when it fires, so it sizes whichever caption is set
                // at that time.
                if (mCaption != null) {
                    mCaption.refreshSize();
                }
            }
        };
        // A null result means registration did not take; the field is cleared.
        if (mCaption.registered(mReceiver) == null) {
            mReceiver = null;
        }
    }
    /** Ties the template to the clip {@code scene} (it moves with it when {@code moveWithScene}). */
    public void setApplyScene(com.alvaza.models.Scene scene, boolean moveWithScene) {
        if (mCaption != null) {
            mCaption.setApplyScene(scene);
        }
        // Scene binding is kept only with a scene: moveWithScene true and a null scene store
        // false.
        mBindScene = moveWithScene && scene != null;
    }
    public void setCaption(com.alvaza.models.caption.CaptionExtObject caption) {
        this.mCaption = caption;
    }
    public void setChecked(boolean checked) {
        this.mChecked = checked;
    }
    public void setCv(boolean cv) {
        this.mCv = cv;
    }
    public void setEnd(int end) {
        this.mEnd = end;
    }
    public void setId(int id) {
        this.mId = id;
    }
    public void setIdentifierScene(java.lang.String identifierScene) {
        this.mIdentifierScene = identifierScene;
    }
    public void setLatestZOrderOnTopTime(long latestZOrderOnTopTime) {
        this.mLatestZOrderOnTopTime = latestZOrderOnTopTime;
    }
    public void setLevel(int level) {
        this.mLevel = level;
    }
    public void setPip(com.alvaza.models.Pip pip) {
        this.mPip = pip;
    }
    public void setPreviewAsp(float previewAsp) {
        this.mPreviewAsp = previewAsp;
    }
    public void setRecoverScale(float recoverScale) {
        this.mRecoverScale = recoverScale;
        // Only a positive scale reaches the caption; 0 or a negative value is stored but not
        // applied.
        if (recoverScale > 0 && mCaption != null) {
            mCaption.setScale(recoverScale);
        }
    }
    /** The list entry's category {@code category} and resource id {@code resourceId}. */
    public void setSource(java.lang.String category, java.lang.String resourceId) {
        this.mCategory = category;
        this.mResourceId = resourceId;
    }
    public void setSpeechPath(java.lang.String speechPath) {
        this.mSpeechPath = speechPath;
    }
    public void setStart(int start) {
        this.mStart = start;
    }
    /** Places the template at {@code rect} with the labels' texts {@code texts} (a label more for each text more). */
    public void setTemplate(android.graphics.RectF rect, java.util.ArrayList<java.lang.String> texts) {
        if (mCaption == null) {
            mCaption = new com.alvaza.models.caption.CaptionExtObject();
        }
        if (texts != null) {
            // Texts fill existing labels by index, and new labels are added when there are more
            // texts than labels: two labels and three texts update both and add a third, while
            // labels beyond the texts keep their text.
            java.util.ArrayList<com.alvaza.models.caption.CaptionItem> items = mCaption.getCaptionAll();
            for (int i = 0; i < texts.size(); i++) {
                com.alvaza.models.caption.CaptionItem item;
                if (items != null && i < items.size()) {
                    item = items.get(i);
                } else {
                    item = new com.alvaza.models.caption.CaptionItem();
                    mCaption.addLabel(item);
                    // Fetched again after addLabel so the next index test counts the label just
                    // added, also when the list was null before.
                    items = mCaption.getCaptionAll();
                }
                item.setTextContent(texts.get(i));
            }
        }
        if (rect != null) {
            // A copy is passed so later changes to the caller's rect do not move the template.
            mCaption.setOriginalRectF(null, new android.graphics.RectF(rect));
        }
    }
    public void setTimeline(int start, int end) {
        setStart(start);
        setEnd(end);
        if (mCaption != null) {
            // Stored as given; the caption gets both values converted with Utils.ms2s.
            mCaption.setTimeline(net.pelvovik.utils.Utils.ms2s(start), net.pelvovik.utils.Utils.ms2s(end));
        }
    }
    /** The template's preview: its address {@code url} and cover {@code icon}. */
    public void setUrl(java.lang.String url, java.lang.String icon) {
        this.mUrl = url;
        this.mIcon = icon;
    }
    public WordTemplateInfo(android.os.Parcel in) {
        // Reads in exactly writeToParcel's order; a field added to one must go in the same spot in
        // the other. It replaces the field-initialized caption and id, so copies keep the source's
        // id.
        mCaption = (com.alvaza.models.caption.CaptionExtObject) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mChecked = in.readByte() != 0;
        mCv = in.readByte() != 0;
        mEnd = in.readInt();
        mId = in.readInt();
        mIdentifierScene = in.readString();
        mLatestZOrderOnTopTime = in.readLong();
        mLevel = in.readInt();
        mPip = (com.alvaza.models.Pip) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mPreviewAsp = in.readFloat();
        mRecoverScale = in.readFloat();
        mSpeechPath = in.readString();
        mStart = in.readInt();
        mUrl = in.readString();
        mIcon = in.readString();
        mCategory = in.readString();
        mResourceId = in.readString();
        mLocalPath = in.readString();
        mBindScene = in.readByte() != 0;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        net.pelvovik.model.ParcelSafe.write(dest, mCaption);
        dest.writeByte((byte) (mChecked ? 1 : 0));
        dest.writeByte((byte) (mCv ? 1 : 0));
        dest.writeInt(mEnd);
        dest.writeInt(mId);
        dest.writeString(mIdentifierScene);
        dest.writeLong(mLatestZOrderOnTopTime);
        dest.writeInt(mLevel);
        net.pelvovik.model.ParcelSafe.write(dest, mPip);
        dest.writeFloat(mPreviewAsp);
        dest.writeFloat(mRecoverScale);
        dest.writeString(mSpeechPath);
        dest.writeInt(mStart);
        dest.writeString(mUrl);
        dest.writeString(mIcon);
        dest.writeString(mCategory);
        dest.writeString(mResourceId);
        dest.writeString(mLocalPath);
        dest.writeByte((byte) (mBindScene ? 1 : 0));
    }
    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
     */
    public static final android.os.Parcelable.Creator<WordTemplateInfo> CREATOR = new android.os.Parcelable.Creator<WordTemplateInfo>() {
        @Override
        public WordTemplateInfo createFromParcel(android.os.Parcel in) {
            return new WordTemplateInfo(in);
        }
        @Override
        public WordTemplateInfo[] newArray(int size) {
            return new WordTemplateInfo[size];
        }
    };
}
