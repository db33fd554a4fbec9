// A caption of the editor: its engine caption, timeline, bubble style, flower text, animations and layer.
package net.pelvovik.model;

/**
 * Holds one caption of the editor and keeps its own fields in step with the engine's
 * CaptionExtObject. Setters such as setText, setAngle, setTimeline, setShowRectF and setFlower
 * store the value and then push it into the caption when one exists, so with a null caption only
 * the stored field changes. Readers of place and hint go to the caption first. A caption whose
 * size follows its text listens through a BroadcastReceiver (registeredCaption,
 * unRegisteredCaption) and sizes itself again on each update. The object travels as a Parcel, and
 * copy() round-trips through one and then adds the advanced animation map, which the parcel does
 * not carry.
 */
public class WordInfoExt implements android.os.Parcelable, IPip, net.pelvovik.fragment.track.bean.ITracker {
    private float mAngle;
    private boolean mEnableTracking;
    private net.pelvovik.model.AnimInfo mAnimGroup;
    private net.pelvovik.model.AnimInfo mAnimIn;
    private net.pelvovik.model.AnimInfo mAnimOut;
    private boolean mBindScene;
    private boolean mCV;
    /**
     * The engine caption most calls forward to; it starts non-null, but setCaption or the Parcel
     * constructor can replace it, which is why every use checks for null.
     */
    private com.alvaza.models.caption.CaptionExtObject mCaption = new com.alvaza.models.caption.CaptionExtObject();
    private boolean mChecked;
    private boolean mCoverTemplate;
    private int mEnd;
    private net.pelvovik.model.flower.Flower mFlower;
    private int mGroupId;
    /**
     * Takes a fresh id from Utils.getId() at creation; the Parcel constructor overwrites it with
     * the stored id, so a copy keeps its source's id.
     */
    private int mId = net.pelvovik.utils.Utils.getId();
    private java.lang.String mIdentifier;
    private java.lang.String mIdentifierScene;
    private boolean mIsExtractWord;
    /**
     * initDefault sets it to System.currentTimeMillis(), marking the caption as the latest brought
     * to the top; setLatestZOrderOnTopTime can set any value.
     */
    private long mLatestZOrderOnTopTime;
    private int mLevel;
    private com.alvaza.models.MediaObject mPIPMediaobject;
    /**
     * The last positive aspect seen by fixAsp, or whatever setPreviewAsp gave.
     */
    private float mPreviewAsp;
    private float mRecoverScale;
    /**
     * Fallback place, read by getShowRectF only while no caption exists.
     */
    private android.graphics.RectF mShowRectF;
    private java.lang.String mSpeechPath;
    private int mStart;
    private boolean mTemplate;
    private java.lang.String mText;
    /** The bubble (caption style): its category, resource id and local folder. */
    private java.lang.String mCategory;
    private java.lang.String mResourceId;
    private java.lang.String mBubblePath;
    /** Advanced (custom) animations by animation type. */
    private java.util.HashMap<java.lang.Integer, net.pelvovik.model.AnimInfo> mAnimList = new java.util.HashMap<>();
    /** Listens for the engine's measuring of a caption whose size follows its text. */
    private transient android.content.BroadcastReceiver mReceiver;
    public WordInfoExt() {
    }
    /**
     * Duplicates the caption by writing it into a pooled Parcel and reading it back through the
     * Parcel constructor; the parcel is recycled in finally, also when reading throws. Fields
     * outside writeToParcel do not travel: mAnimList is added by hand and the copy has no
     * receiver.
     */
    public net.pelvovik.model.WordInfoExt copy() {
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            writeToParcel(p, 0);
            // Rewinds the parcel to its start; without it the constructor would read past the data
            // just written.
            p.setDataPosition(0);
            WordInfoExt info = new WordInfoExt(p);
            // A new map with the same AnimInfo entries, so adding or removing on the copy leaves
            // the source's map as it was, while the entries themselves are shared.
            info.mAnimList = new java.util.HashMap<>(mAnimList);
            return info;
        } finally {
            p.recycle();
        }
    }
    /** The preview's aspect changed from {@code oldAsp} to {@code newAsp}: a measured caption is sized again. */
    public void fixAsp(float newAsp, float oldAsp) {
        // Sizes again only on a real change between two known aspects: old 0 and new 1.78 just
        // records 1.78, and 1.78 to 1.78 does nothing.
        if (newAsp > 0 && oldAsp > 0 && newAsp != oldAsp && getCaption() != null) {
            getCaption().fixAsp();
        }
        // A zero or negative aspect is never stored, so mPreviewAsp keeps the last positive one.
        if (newAsp > 0) {
            mPreviewAsp = newAsp;
        }
    }
    public int getAngle() {
        // The float rotation cut toward zero: 45.7 gives 45 and -0.5 gives 0.
        return (int) mAngle;
    }
    public net.pelvovik.model.AnimInfo getAnimGroup() {
        return mAnimGroup;
    }
    public net.pelvovik.model.AnimInfo getAnimIn() {
        return mAnimIn;
    }
    public java.util.HashMap<java.lang.Integer,net.pelvovik.model.AnimInfo> getAnimList() {
        return mAnimList;
    }
    public net.pelvovik.model.AnimInfo getAnimOut() {
        return mAnimOut;
    }
    public java.lang.String getBubblePath() {
        return mBubblePath;
    }
    public com.alvaza.models.caption.CaptionExtObject getCaption() {
        return mCaption;
    }
    public java.lang.String getCategory() {
        return mCategory;
    }
    public int getDuration() {
        // End minus start of the stored timeline, e.g. start 1000 and end 3500 give 2500; with end
        // before start the result is negative.
        return getEnd() - getStart();
    }
    public int getEnd() {
        return mEnd;
    }
    public net.pelvovik.model.flower.Flower getFlower() {
        return mFlower;
    }
    public java.lang.String getHintText() {
        // Walks from the caption to its item, giving null when either is missing instead of
        // throwing.
        com.alvaza.models.caption.CaptionItem item = getCaption() == null ? null : getCaption().getCaptionItem();
        return item == null ? null : item.getHintContent();
    }
    public int getId() {
        return mId;
    }
    public java.lang.String getIdentifier() {
        return mIdentifier;
    }
    public java.lang.String getIdentifierScene() {
        return mIdentifierScene;
    }
    public boolean getIsExtractWord() {
        return mIsExtractWord;
    }
    public int getLevel() {
        return mLevel;
    }
    public com.alvaza.models.MediaObject getPIPMediaobject() {
        return mPIPMediaobject;
    }
    public com.alvaza.models.Pip getPip() {
        // The Pip is the caption itself, so IPip callers work on the same object as getCaption.
        return getCaption();
    }
    public float getPreviewAsp() {
        return mPreviewAsp;
    }
    public net.pelvovik.model.AnimInfo getRecoverInAnim() {
        // The restore path reuses the ordinary in and out animations; there is no separate stored
        // value.
        return getAnimIn();
    }
    public net.pelvovik.model.AnimInfo getRecoverOutAnim() {
        return getAnimOut();
    }
    public java.lang.String getResourceId() {
        return mResourceId;
    }
    /** Where the caption stands (0..1 of the preview): the engine caption's place. */
    public android.graphics.RectF getShowRectF() {
        // While a caption exists the value stored by setShowRectF is not consulted.
        return getCaption() != null ? getCaption().getShowRectF() : mShowRectF;
    }
    public java.lang.String getSpeechPath() {
        return mSpeechPath;
    }
    public int getStart() {
        return mStart;
    }
    public java.lang.String getText() {
        return mText;
    }
    public long getZOrderOnTopTime() {
        return mLatestZOrderOnTopTime;
    }
    /** A new caption: one white label with {@code hint} as its hint, in the middle of the preview. */
    public void initDefault(java.lang.String hint) {
        // Makes sure a caption exists so the label below has somewhere to go.
        if (getCaption() == null) {
            setCaption(new com.alvaza.models.caption.CaptionExtObject());
        }
        com.alvaza.models.caption.CaptionItem item = new com.alvaza.models.caption.CaptionItem();
        // The first label: preprocessing on, font size 20 and opaque white in ARGB.
        item.setPreprocessingEnabled(true);
        item.setFontSize(20);
        item.setTextColor(0xFFFFFFFF);
        item.setHintContent(hint);
        getCaption().addLabel(item);
        // its first frame is its original size: a frame dragged bigger scales the text
        android.graphics.RectF rect = new android.graphics.RectF(0.4f, 0.45f, 0.6f, 0.55f);
        // The box spans 0.4 to 0.6 across and 0.45 to 0.55 down, so 20% of the preview wide and
        // 10% high, centred at 0.5, 0.5; the same rect is given for both arguments.
        getCaption().setOriginalRectF(rect, rect);
        mLatestZOrderOnTopTime = System.currentTimeMillis();
    }
    public boolean isBindScene() {
        return mBindScene;
    }
    public boolean isCV() {
        return mCV;
    }
    /** Whether the caption's size follows its measured text (not auto-sized): it must be measured again. */
    public boolean isFontSize() {
        return getCaption() != null && !getCaption().isAutoSize();
    }
    public boolean isEnableTracking() {
        return mEnableTracking;
    }
    public void setEnableTracking(boolean enableTracking) {
        this.mEnableTracking = enableTracking;
    }
    /**
     * ITracker reads the timeline through these two, which are just start and end.
     */
    public int getTimeLineFrom() {
        return getStart();
    }
    public int getTimeLineTo() {
        return getEnd();
    }
    /**
     * A tracking key frame of the caption: {@code atTime} seconds after the text's start, the tracked object stands at
     * {@code trackRectF} where it stood at {@code baseRectF} (rects of the preview, 0 to 1); the text moves with it by
     * the same offset.
     */
    public void addFrameRect(float atTime, android.graphics.RectF baseRectF, android.graphics.RectF trackRectF,
                             float dx, float dy) {
        // The frame is computed against getShowRectF(), which falls back to mShowRectF; when
        // StickerInfo.trackedFrame gives null, or there is no caption, nothing is added.
        com.alvaza.models.AnimationObject frame = StickerInfo.trackedFrame(atTime, getShowRectF(), baseRectF, trackRectF);
        if (getCaption() == null || frame == null) {
            return;
        }
        // Appends to the caption's existing key frames, starting a new list when it has none, and
        // hands the list back with setKeyAnimate so a newly made list is installed too.
        java.util.List<com.alvaza.models.AnimationObject> frames = getCaption().getKeyFrameAnimateList();
        if (frames == null) {
            frames = new java.util.ArrayList<>();
        }
        frames.add(frame);
        getCaption().setKeyAnimate(frames);
    }
    /** Drops the caption's key frames. */
    public void clearAllKeyFrame() {
        if (getCaption() != null) {
            // Passing null to setKeyAnimate is how the key frames are dropped.
            getCaption().setKeyAnimate(null);
        }
    }
    /** The caption is drawn again with its key frames. */
    public void trackerRefresh(com.alvaza.VirtualVideo video) {
        // Redraws without rebuilding the labels.
        refresh(false);
    }
    public boolean isTemplate() {
        return mTemplate;
    }
    /** Applies the bubble again (after a restore): its resource and folder, then a new size. */
    public void recoverBubble() {
        // Without a stored folder the bubble is left alone, but the size is refreshed either way.
        if (mBubblePath != null) {
            setBubble(mCategory, mResourceId, mBubblePath);
        }
        refreshSize();
    }
    public void refresh(boolean rebuildLabel) {
        if (getCaption() != null) {
            getCaption().refresh(rebuildLabel, false);
        }
    }
    public void refreshMeasuring() {
        if (getCaption() != null) {
            getCaption().refreshMeasuring();
        }
    }
    public void refreshShow(android.graphics.RectF showRectF) {
        // Unlike setShowRectF, the place is stored only when both the rect and a caption exist,
        // and as a copy, so later edits to the caller's rect do not reach mShowRectF.
        if (showRectF != null && getCaption() != null) {
            getCaption().refreshShowRectF(showRectF, true);
            mShowRectF = new android.graphics.RectF(showRectF);
        }
    }
    public void refreshSize() {
        if (getCaption() != null) {
            getCaption().refreshSize();
        }
    }
    /** A measured caption listens for the engine's label updates and takes its new size from them. */
    public void registeredCaption() {
        // Auto-sized captions need no measuring, so nothing is registered for them.
        if (getCaption() == null || getCaption().isAutoSize()) {
            return;
        }
        // Drops any earlier receiver first, so repeated calls leave at most one listening.
        unRegisteredCaption();
        mReceiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, android.content.Intent intent) {
                refreshSize();
            }
        };
        // A null result from registered means it did not take; the field is cleared so
        // unRegisteredCaption will not try to remove it.
        if (getCaption().registered(mReceiver) == null) {
            mReceiver = null;
        }
    }
    public void unRegisteredCaption() {
        if (mReceiver != null && getCaption() != null) {
            try {
                getCaption().unRegistered(mReceiver);
            } catch (RuntimeException e) {
                // not registered any more
            }
        }
        // Cleared in every case, including when there is no caption to unregister from.
        mReceiver = null;
    }
    /** Sets the advanced animation of kind {@code animType} (its animation type), null removes it. */
    public void setAdvanceAnim(java.lang.Object animType, net.pelvovik.model.AnimInfo anim) {
        // The key must be an Integer; any other type, or null, is ignored.
        if (!(animType instanceof java.lang.Integer)) {
            return;
        }
        if (anim == null) {
            // A null animation only removes the map entry; nothing is sent to the caption.
            mAnimList.remove(animType);
            return;
        }
        mAnimList.put((java.lang.Integer) animType, anim);
        // An animation with a negative id is kept in the map but not applied to the caption.
        if (getCaption() != null && anim.getAnimId() >= 0) {
            getCaption().setAdvanceAnimate((java.lang.Integer) animType, anim.getAnimId(), anim.getAnimDuration(), anim.getCycleDuration());
        }
    }
    public void setAngle(float angle) {
        this.mAngle = angle;
        if (getCaption() != null) {
            // The caption gets the full float; only getAngle truncates.
            getCaption().setRotateCaption(angle);
        }
    }
    public void setAnim(net.pelvovik.model.AnimInfo animIn, net.pelvovik.model.AnimInfo animOut, net.pelvovik.model.AnimInfo animGroup) {
        setAnimIn(animIn);
        setAnimOut(animOut);
        setAnimGroup(animGroup);
    }
    public void setAnimGroup(net.pelvovik.model.AnimInfo animGroup) {
        this.mAnimGroup = animGroup;
    }
    public void setAnimIn(net.pelvovik.model.AnimInfo animIn) {
        this.mAnimIn = animIn;
    }
    public void setAnimOut(net.pelvovik.model.AnimInfo animOut) {
        this.mAnimOut = animOut;
    }
    /** Ties the caption to the clip {@code scene} (it moves with it when {@code bind}). */
    public void setApplyScene(com.alvaza.models.Scene scene, boolean bind) {
        if (getCaption() != null) {
            getCaption().setApplyScene(scene);
        }
        // bind is kept only with a scene: bind true with a null scene stores false.
        setBindScene(bind && scene != null);
    }
    public void setBindScene(boolean bindScene) {
        this.mBindScene = bindScene;
    }
    /** The bubble (caption style) of category {@code category}, resource {@code resourceId}, in folder {@code bubblePath}. */
    public void setBubble(java.lang.String category, java.lang.String resourceId, java.lang.String bubblePath) {
        this.mCategory = category;
        this.mResourceId = resourceId;
        this.mBubblePath = bubblePath;
        // The size is refreshed only when the caption already has at least one label; the bubble
        // fields are stored regardless.
        if (getCaption() != null && getCaption().getCaptionAll() != null && !getCaption().getCaptionAll().isEmpty()) {
            getCaption().refreshSize();
        }
    }
    public void setCV(boolean cv) {
        this.mCV = cv;
    }
    public void setCaption(com.alvaza.models.caption.CaptionExtObject caption) {
        this.mCaption = caption;
    }
    public void setChecked(boolean checked) {
        this.mChecked = checked;
    }
    public void setCoverTemplate(boolean coverTemplate) {
        this.mCoverTemplate = coverTemplate;
    }
    public void setEnd(int end) {
        this.mEnd = end;
    }
    /** The flower text (word art) {@code flowerText}: its effect, read from its config, styles every item of the caption. */
    public void setFlower(net.pelvovik.model.flower.Flower flowerText) {
        this.mFlower = flowerText;
        // Looks the effect up in FlowerRegistry by the flower's local path; a null flower or a
        // path the registry does not know gives no effect.
        net.dalrivio.publik.model.flower.WordFlower flower = flowerText == null ? null
                : effect.FlowerRegistry.getInstance().findFlower(flowerText.getLocalPath());
        // Every non-null label gets the same config, and a null config clears the effect on each,
        // so setFlower(null) removes word art from all labels; mFlower keeps the Flower given even
        // when no effect was found.
        if (getCaption() != null && getCaption().getCaptionAll() != null) {
            for (com.alvaza.models.caption.CaptionItem item : getCaption().getCaptionAll()) {
                if (item != null) {
                    item.setEffectConfig(flower == null ? null : flower.getConfig());
                }
            }
        }
    }
    public void setGroupId(int groupId) {
        this.mGroupId = groupId;
    }
    public void setId(int id) {
        this.mId = id;
    }
    public void setIdentifier(java.lang.String identifier) {
        this.mIdentifier = identifier;
    }
    public void setIdentifierScene(java.lang.String identifierScene) {
        this.mIdentifierScene = identifierScene;
    }
    public void setIsExtractWord(boolean isExtractWord) {
        this.mIsExtractWord = isExtractWord;
    }
    public void setLatestZOrderOnTopTime(long time) {
        this.mLatestZOrderOnTopTime = time;
    }
    public void setLevel(int level) {
        this.mLevel = level;
    }
    public void setPIPMediaobject(com.alvaza.models.MediaObject media) {
        this.mPIPMediaobject = media;
    }
    public void setParentSize(int width, int height) {
        if (getCaption() != null) {
            getCaption().setParentSize(width, height, false);
        }
    }
    public void setPreviewAsp(float previewAsp) {
        this.mPreviewAsp = previewAsp;
    }
    public void setRecoverScale(float recoverScale) {
        this.mRecoverScale = recoverScale;
    }
    /** Moves (and sizes) the caption to {@code showRectF}; its text scales with the frame. */
    public void setShowRectF(android.graphics.RectF showRectF) {
        // Stored as given, even when null or with no caption; only a non-null rect is pushed to
        // the caption.
        this.mShowRectF = showRectF;
        if (showRectF != null && getCaption() != null) {
            getCaption().refreshShowRectF(showRectF, true);
        }
    }
    public void setSpeechPath(java.lang.String speechPath) {
        this.mSpeechPath = speechPath;
    }
    public void setStart(int start) {
        this.mStart = start;
    }
    public void setTemplate(boolean template) {
        this.mTemplate = template;
    }
    public void setText(java.lang.String text) {
        this.mText = text;
        // mText and the caption's text are set together; with no caption only mText changes.
        if (getCaption() != null) {
            getCaption().setText(text);
        }
    }
    public void setTimeline(int start, int end) {
        setStart(start);
        setEnd(end);
        if (getCaption() != null) {
            // Start and end are stored as given, and the caption receives them converted with
            // Utils.ms2s.
            getCaption().setTimeline(net.pelvovik.utils.Utils.ms2s(start), net.pelvovik.utils.Utils.ms2s(end));
        }
    }
    public void setVirtualVideo(com.alvaza.VirtualVideo video, com.alvaza.VirtualVideoView videoView) {
        if (getCaption() != null) {
            // An InvalidArgumentException is only printed, so callers see no failure.
            try {
                getCaption().setVirtualVideo(video, videoView);
            } catch (com.alvaza.exception.InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field means
     * changing both at the same position. mAnimList and mReceiver are not in the parcel.
     */
    public WordInfoExt(android.os.Parcel in) {
        mAngle = in.readFloat();
        mAnimGroup = (net.pelvovik.model.AnimInfo) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mAnimIn = (net.pelvovik.model.AnimInfo) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mAnimOut = (net.pelvovik.model.AnimInfo) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mBindScene = in.readByte() != 0;
        mCV = in.readByte() != 0;
        // Replaces the CaptionExtObject made by the field initializer.
        mCaption = (com.alvaza.models.caption.CaptionExtObject) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mChecked = in.readByte() != 0;
        mCoverTemplate = in.readByte() != 0;
        mEnd = in.readInt();
        mFlower = (net.pelvovik.model.flower.Flower) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mGroupId = in.readInt();
        mId = in.readInt();
        mIdentifier = in.readString();
        mIdentifierScene = in.readString();
        mIsExtractWord = in.readByte() != 0;
        mLatestZOrderOnTopTime = in.readLong();
        mLevel = in.readInt();
        mPIPMediaobject = (com.alvaza.models.MediaObject) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mPreviewAsp = in.readFloat();
        mRecoverScale = in.readFloat();
        mShowRectF = (android.graphics.RectF) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mSpeechPath = in.readString();
        mStart = in.readInt();
        mTemplate = in.readByte() != 0;
        mText = in.readString();
        mCategory = in.readString();
        mResourceId = in.readString();
        mBubblePath = in.readString();
        mEnableTracking = in.readByte() != 0;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 or 0, and is read back as non-zero.
        dest.writeFloat(mAngle);
        net.pelvovik.model.ParcelSafe.write(dest, mAnimGroup);
        net.pelvovik.model.ParcelSafe.write(dest, mAnimIn);
        net.pelvovik.model.ParcelSafe.write(dest, mAnimOut);
        dest.writeByte((byte) (mBindScene ? 1 : 0));
        dest.writeByte((byte) (mCV ? 1 : 0));
        net.pelvovik.model.ParcelSafe.write(dest, mCaption);
        dest.writeByte((byte) (mChecked ? 1 : 0));
        dest.writeByte((byte) (mCoverTemplate ? 1 : 0));
        dest.writeInt(mEnd);
        net.pelvovik.model.ParcelSafe.write(dest, mFlower);
        dest.writeInt(mGroupId);
        dest.writeInt(mId);
        dest.writeString(mIdentifier);
        dest.writeString(mIdentifierScene);
        dest.writeByte((byte) (mIsExtractWord ? 1 : 0));
        dest.writeLong(mLatestZOrderOnTopTime);
        dest.writeInt(mLevel);
        net.pelvovik.model.ParcelSafe.write(dest, mPIPMediaobject);
        dest.writeFloat(mPreviewAsp);
        dest.writeFloat(mRecoverScale);
        net.pelvovik.model.ParcelSafe.write(dest, mShowRectF);
        dest.writeString(mSpeechPath);
        dest.writeInt(mStart);
        dest.writeByte((byte) (mTemplate ? 1 : 0));
        dest.writeString(mText);
        dest.writeString(mCategory);
        dest.writeString(mResourceId);
        dest.writeString(mBubblePath);
        dest.writeByte((byte) (mEnableTracking ? 1 : 0));
    }
    /**
     * Parcelable needs this static CREATOR to rebuild instances from a Parcel.
     */
    public static final android.os.Parcelable.Creator<WordInfoExt> CREATOR = new android.os.Parcelable.Creator<WordInfoExt>() {
        @Override
        public WordInfoExt createFromParcel(android.os.Parcel in) {
            return new WordInfoExt(in);
        }
        @Override
        public WordInfoExt[] newArray(int size) {
            return new WordInfoExt[size];
        }
    };
}
