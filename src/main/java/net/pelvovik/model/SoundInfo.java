// A music, sound, recording or voice-over track of the editor: its file, time ranges, volume, speed, fades, beats and effects.
package net.pelvovik.model;

public class SoundInfo implements android.os.Parcelable {
    /**
     * Fade lengths for the start and end of the sound, kept and parcelled exactly as given;
     * nothing here checks their range.
     */
    private float mAudioFadeIn;
    private float mAudioFadeOut;
    /**
     * Beat points found in the song, in the song's own seconds. Null means none were given, which
     * setTimeList treats differently from an empty list.
     */
    private java.util.List<java.lang.Float> mAutoTimeList;
    /**
     * Beat points set by hand, stored in the song's own seconds after setTimeList has multiplied
     * them by the play speed.
     */
    private java.util.List<java.lang.Float> mTimeList;
    private net.pelvovik.model.CurveInfo mCurveInfo;
    /**
     * Timeline end in ms. It is pushed into the engine music only when it is above mStart, so an
     * unset 0..0 range leaves the music's own timeline alone.
     */
    private int mEnd;
    private net.pelvovik.model.equalizer.Equalizer mEqualizer;
    /**
     * Every new instance draws an id from Utils.getId(). The parcel constructor then overwrites it
     * with the parcelled id, so a copy keeps its source's id.
     */
    private int mId = net.pelvovik.utils.Utils.getId();
    private java.lang.String mIdentifier;
    private java.lang.String mInternalPath;
    private boolean mIsAutoPlanting;
    private int mLevel;
    private int mMixFactor;
    private java.util.List<com.alvaza.Music.MixFactorPoint> mMixFactorPoints;
    /**
     * Cached engine music. getMusic builds it lazily from mPath; setPath (only on a changed path)
     * and recycle drop it.
     */
    private com.alvaza.Music mMusic;
    private int mMusicNsLevel;
    private java.lang.String mName;
    private java.lang.String mPath;
    private float mPitch;
    private com.alvaza.models.MusicFilterType mMusicFilterType;
    private float mSpeed;
    /**
     * Timeline start in ms, paired with mEnd by setLineTime.
     */
    private int mStart;
    private float mTextToSpeechPitch;
    private float mTextToSpeechRate;
    /**
     * Trim end in ms within the song. getMusic applies it only when it is above mTrimStart.
     */
    private int mTrimEnd;
    private int mTrimStart;
    public SoundInfo(net.pelvovik.model.SoundInfo other) {
        this(net.pelvovik.model.ParcelSafe.copy(other));
    }
    public SoundInfo() {
    }
    /**
     * Deep copy made by a parcel round trip, so it carries every field that writeToParcel writes,
     * the id included.
     */
    public net.pelvovik.model.SoundInfo copy() {
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            writeToParcel(p, 0);
            // Rewinds to the first written byte; without this the constructor would start reading
            // at the end of the data.
            p.setDataPosition(0);
            return new SoundInfo(p);
        } finally {
            // Runs even when reading throws, so the obtained parcel always goes back to the pool.
            p.recycle();
        }
    }
    public float getAudioFadeIn() {
        return mAudioFadeIn;
    }
    public float getAudioFadeOut() {
        return mAudioFadeOut;
    }
    /** The beat points found in the song (seconds in the song); a new list. */
    public java.util.ArrayList<java.lang.Float> getAutoTimeList() {
        // Always returns a fresh list, empty when none are stored, so callers can change it
        // without touching the stored points.
        return mAutoTimeList == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(mAutoTimeList);
    }
    /** Every beat point, set by hand or found in the song, once each and in order (seconds in the song); a new list. */
    public java.util.ArrayList<java.lang.Float> getBeatList() {
        // A TreeSet sorts the values ascending and keeps each value once. For example, hand points
        // [2.0, 1.0] and found points [1.0, 3.5] give [1.0, 2.0, 3.5].
        java.util.TreeSet<java.lang.Float> all = new java.util.TreeSet<>();
        if (mTimeList != null) {
            all.addAll(mTimeList);
        }
        if (mAutoTimeList != null) {
            all.addAll(mAutoTimeList);
        }
        return new java.util.ArrayList<>(all);
    }
    /** The length of the sound used: its trim range (the pickers set only that; the editor's timeline range matches it). */
    public float getDuration() {
        // Milliseconds to seconds. Trim 2000..7500 gives 5.5; an unset 0..0 trim gives 0, and a
        // reversed trim gives a negative value.
        return (getTrimEnd() - getTrimStart()) / 1000f;
    }
    public int getEnd() {
        return mEnd;
    }
    public net.pelvovik.model.equalizer.Equalizer getEqualizer() {
        return mEqualizer;
    }
    public int getId() {
        return mId;
    }
    public java.lang.String getInternalPath() {
        return mInternalPath;
    }
    public int getLevel() {
        return mLevel;
    }
    public int getMixFactor() {
        return mMixFactor;
    }
    public java.util.List<com.alvaza.Music.MixFactorPoint> getMixFactorPoints() {
        return mMixFactorPoints;
    }
    /**
     * The engine's music of this song (made from its path when first asked), with the song's trim and timeline times
     * (when set) applied; null without a path.
     */
    public com.alvaza.Music getMusic() {
        // Builds the music only when none is cached and the path is non-empty; without a path the
        // result stays null.
        if (mMusic == null && !android.text.TextUtils.isEmpty(mPath)) {
            mMusic = com.alvaza.BaseVirtual.createMusic(mPath);
        }
        // The ranges are reapplied on every call, so trim and timeline edits reach the engine the
        // next time this is called. For example, a trim of 1500..4000 ms becomes 1.5..4.0 s.
        if (mMusic != null) {
            // An equal or reversed trim, such as the unset 0..0, skips the call and leaves the
            // music's own time range.
            if (mTrimEnd > mTrimStart) {
                mMusic.setTimeRange(mTrimStart / 1000f, mTrimEnd / 1000f);
            }
            if (mEnd > mStart) {
                mMusic.setTimelineRange(mStart / 1000f, mEnd / 1000f);
            }
        }
        return mMusic;
    }
    public com.alvaza.models.MusicFilterType getMusicFilterType() {
        return mMusicFilterType;
    }
    /** The voice change of the song and its pitch. */
    public void setMusicFilterType(com.alvaza.models.MusicFilterType type, float pitch) {
        // The pitch is set together with the type, so the two always change at once through this
        // setter.
        this.mMusicFilterType = type;
        this.mPitch = pitch;
    }
    public int getMusicNsLevel() {
        return mMusicNsLevel;
    }
    public java.lang.String getName() {
        return mName;
    }
    public java.lang.String getPath() {
        return mPath;
    }
    public float getPitch() {
        return mPitch;
    }
    public float getSpeed() {
        return mSpeed;
    }
    public int getStart() {
        return mStart;
    }
    public float getTextToSpeechPitch() {
        return mTextToSpeechPitch;
    }
    public float getTextToSpeechRate() {
        return mTextToSpeechRate;
    }
    public int getTrimEnd() {
        return mTrimEnd;
    }
    public int getTrimStart() {
        return mTrimStart;
    }
    /** The loudness every 50 ms of the source; none is measured here (the view draws no wave without). */
    public java.util.ArrayList<java.lang.Float> getWavePoints() {
        return null;
    }
    public boolean isAutoPlanting() {
        return mIsAutoPlanting;
    }
    /** Drops the engine's music, so that the next {@link #getMusic()} makes it again (after a new path). */
    public void recycle() {
        // Only the cached reference is cleared; the path and the times stay, so getMusic can build
        // the music again.
        mMusic = null;
    }
    public void setAudioFadeIn(float audioFadeIn) {
        this.mAudioFadeIn = audioFadeIn;
    }
    public void setAudioFadeOut(float audioFadeOut) {
        this.mAudioFadeOut = audioFadeOut;
    }
    public void setAutoTimeList(java.util.List<java.lang.Float> autoTimeList) {
        this.mAutoTimeList = autoTimeList;
    }
    public void setCurveInfo(net.pelvovik.model.CurveInfo curveInfo) {
        this.mCurveInfo = curveInfo;
    }
    public void setEnd(int end) {
        this.mEnd = end;
    }
    public void setEqualizer(net.pelvovik.model.equalizer.Equalizer equalizer) {
        this.mEqualizer = equalizer;
    }
    public void setId(int id) {
        this.mId = id;
    }
    public void setIdentifier(java.lang.String identifier) {
        this.mIdentifier = identifier;
    }
    public void setInternalPath(java.lang.String internalPath) {
        this.mInternalPath = internalPath;
    }
    public void setIsAutoPlanting(boolean isAutoPlanting) {
        this.mIsAutoPlanting = isAutoPlanting;
    }
    public void setLevel(int level) {
        this.mLevel = level;
    }
    /** Where the song lies on the timeline (ms). */
    public void setLineTime(int start, int end) {
        this.mStart = start;
        this.mEnd = end;
    }
    public void setMixFactor(int mixFactor) {
        this.mMixFactor = mixFactor;
    }
    public void setMixFactorPoints(java.util.List<com.alvaza.Music.MixFactorPoint> mixFactorPoints) {
        this.mMixFactorPoints = mixFactorPoints;
    }
    public void setMusic(com.alvaza.Music music) {
        this.mMusic = music;
    }
    public void setMusicNsLevel(int musicNsLevel) {
        this.mMusicNsLevel = musicNsLevel;
    }
    public void setName(java.lang.String name) {
        this.mName = name;
    }
    public void setPath(java.lang.String path) {
        // TextUtils.equals treats two nulls as equal, so setting the same path, or null over null,
        // keeps the cached music.
        if (!android.text.TextUtils.equals(mPath, path)) {
            mMusic = null;
        }
        this.mPath = path;
    }
    public void setPitch(float pitch) {
        this.mPitch = pitch;
    }
    public void setSpeed(float speed) {
        this.mSpeed = speed;
    }
    public void setStart(int start) {
        this.mStart = start;
    }
    public void setTextToSpeechPitch(float textToSpeechPitch) {
        this.mTextToSpeechPitch = textToSpeechPitch;
    }
    public void setTextToSpeechRate(float textToSpeechRate) {
        this.mTextToSpeechRate = textToSpeechRate;
    }
    /**
     * The beat points: {@code timeList} set by hand, {@code autoTimeList} found in the song (null: none), marked while
     * the song played at {@code speed}; they are kept in the song's own time. No points at all clears the automatic mark.
     */
    public void setTimeList(java.util.List<java.lang.Float> timeList, java.util.List<java.lang.Float> autoTimeList, float speed) {
        // Converts points marked during playback into song time. For example, a point at 3 s while
        // playing at speed 2 is stored as 6 s. A speed of 0 or below is treated as 1.
        float factor = speed > 0 ? speed : 1f;
        mTimeList = scaled(timeList, factor);
        mAutoTimeList = scaled(autoTimeList, factor);
        // Empty lists count as points given; only two nulls clear the automatic mark.
        if (mTimeList == null && mAutoTimeList == null) {
            mIsAutoPlanting = false;
        }
    }
    private static java.util.List<java.lang.Float> scaled(java.util.List<java.lang.Float> list, float factor) {
        // Null stays null rather than becoming an empty list, so "none given" stays distinct from
        // "given but empty".
        if (list == null) {
            return null;
        }
        java.util.ArrayList<java.lang.Float> out = new java.util.ArrayList<>(list.size());
        for (java.lang.Float time : list) {
            // Null entries are dropped, so stored lists never hold nulls.
            if (time != null) {
                out.add(time * factor);
            }
        }
        return out;
    }
    public void setTrimEnd(int trimEnd) {
        this.mTrimEnd = trimEnd;
    }
    public void setTrimStart(int trimStart) {
        this.mTrimStart = trimStart;
    }
    /** The part of the song that plays (ms in the song). */
    public void setTrimTime(int trimStart, int trimEnd) {
        this.mTrimStart = trimStart;
        this.mTrimEnd = trimEnd;
    }
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added or moved must
     * change in the same place in both methods, or every later field is read wrongly.
     */
    public SoundInfo(android.os.Parcel in) {
        mAudioFadeIn = in.readFloat();
        mAudioFadeOut = in.readFloat();
        mAutoTimeList = (java.util.List<java.lang.Float>) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mTimeList = (java.util.List<java.lang.Float>) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mCurveInfo = (net.pelvovik.model.CurveInfo) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mEnd = in.readInt();
        mEqualizer = (net.pelvovik.model.equalizer.Equalizer) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mId = in.readInt();
        mIdentifier = in.readString();
        mInternalPath = in.readString();
        // The flag travels as one byte, 1 or 0, written by writeToParcel.
        mIsAutoPlanting = in.readByte() != 0;
        mLevel = in.readInt();
        mMixFactor = in.readInt();
        mMixFactorPoints = (java.util.List<com.alvaza.Music.MixFactorPoint>) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mMusic = (com.alvaza.Music) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mMusicNsLevel = in.readInt();
        mName = in.readString();
        mPath = in.readString();
        mPitch = in.readFloat();
        mMusicFilterType = (com.alvaza.models.MusicFilterType) in.readSerializable();
        mSpeed = in.readFloat();
        mStart = in.readInt();
        mTextToSpeechPitch = in.readFloat();
        mTextToSpeechRate = in.readFloat();
        mTrimEnd = in.readInt();
        mTrimStart = in.readInt();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeFloat(mAudioFadeIn);
        dest.writeFloat(mAudioFadeOut);
        net.pelvovik.model.ParcelSafe.write(dest, mAutoTimeList);
        net.pelvovik.model.ParcelSafe.write(dest, mTimeList);
        net.pelvovik.model.ParcelSafe.write(dest, mCurveInfo);
        dest.writeInt(mEnd);
        net.pelvovik.model.ParcelSafe.write(dest, mEqualizer);
        dest.writeInt(mId);
        dest.writeString(mIdentifier);
        dest.writeString(mInternalPath);
        dest.writeByte((byte) (mIsAutoPlanting ? 1 : 0));
        dest.writeInt(mLevel);
        dest.writeInt(mMixFactor);
        net.pelvovik.model.ParcelSafe.write(dest, mMixFactorPoints);
        net.pelvovik.model.ParcelSafe.write(dest, mMusic);
        dest.writeInt(mMusicNsLevel);
        dest.writeString(mName);
        dest.writeString(mPath);
        dest.writeFloat(mPitch);
        dest.writeSerializable(mMusicFilterType);
        dest.writeFloat(mSpeed);
        dest.writeInt(mStart);
        dest.writeFloat(mTextToSpeechPitch);
        dest.writeFloat(mTextToSpeechRate);
        dest.writeInt(mTrimEnd);
        dest.writeInt(mTrimStart);
    }
    /**
     * Used by Android to rebuild instances from a parcel; it goes through the same constructor as
     * copy.
     */
    public static final android.os.Parcelable.Creator<SoundInfo> CREATOR = new android.os.Parcelable.Creator<SoundInfo>() {
        @Override
        public SoundInfo createFromParcel(android.os.Parcel in) {
            return new SoundInfo(in);
        }
        @Override
        public SoundInfo[] newArray(int size) {
            return new SoundInfo[size];
        }
    };
}
