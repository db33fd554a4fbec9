// A particle effect of the editor: its list entry, folder, settings, time range, layer and the engine particle.
package net.pelvovik.model;

public class ParticleInfo implements android.os.Parcelable, IPip {
    private net.pelvovik.model.ICategoryApi mCategoryApi;
    /**
     * Held as Object; only a com.alvaza.models.ParticleConfig lets getParticle build a particle,
     * and other values stay inert.
     */
    private java.lang.Object mConfig;
    /**
     * Start and end are in ms; the timeline methods convert to and from seconds.
     */
    private int mEnd;
    /**
     * Each new item takes a fresh id from Utils.getId(); the parcel constructor overwrites it with
     * the stored id, so a copy keeps the original's id.
     */
    private int mId = net.pelvovik.utils.Utils.getId();
    private int mLevel;
    private java.lang.String mLocalPath;
    private com.alvaza.models.Pip mPip;
    private net.pelvovik.model.ISortApi mSortApi;
    private int mStart;
    /**
     * Not written to the parcel; getParticle rebuilds it from mConfig, and copy() copies it.
     */
    private transient com.alvaza.models.Particle mParticle;
    public ParticleInfo(net.pelvovik.model.ISortApi sortApi, net.pelvovik.model.ICategoryApi categoryApi) {
        setSortApi(sortApi);
        setCategoryApi(categoryApi);
    }
    public ParticleInfo() {
    }
    public net.pelvovik.model.ParticleInfo copy() {
        // The parcel round trip copies the plain fields and whatever the category, sort and pip
        // objects read back as.
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            writeToParcel(p, 0);
            p.setDataPosition(0);
            ParticleInfo copy = new ParticleInfo(p);
            // the engine's settings and particle don't go through a parcel: the copy takes copies of them (the copied
            // particle's settings are the copy's settings, as the particle's are this one's)
            copy.mParticle = mParticle != null ? mParticle.copy() : null;
            // Without a particle, a ParticleConfig is copied, and any other settings object is
            // shared with the original.
            copy.mConfig = copy.mParticle != null ? copy.mParticle.getConfig()
                    : mConfig instanceof com.alvaza.models.ParticleConfig ? ((com.alvaza.models.ParticleConfig) mConfig).copy() : mConfig;
            return copy;
        } finally {
            // Recycled even when writing or reading throws.
            p.recycle();
        }
    }
    public net.pelvovik.model.ICategoryApi getCategoryApi() {
        return mCategoryApi;
    }
    public int getEnd() {
        return mEnd;
    }
    public int getId() {
        return mId;
    }
    public int getLevel() {
        return mLevel;
    }
    public java.lang.String getLocalPath() {
        return mLocalPath;
    }
    /** The engine particle made from the settings (once); null without settings. */
    public com.alvaza.models.Particle getParticle() {
        // Built once and then reused; settings of another type leave it null.
        if (mParticle == null && mConfig instanceof com.alvaza.models.ParticleConfig) {
            mParticle = new com.alvaza.models.Particle((com.alvaza.models.ParticleConfig) mConfig, null);
        }
        return mParticle;
    }
    public com.alvaza.models.Pip getPip() {
        return mPip;
    }
    public net.pelvovik.model.ISortApi getSortApi() {
        return mSortApi;
    }
    public int getStart() {
        return mStart;
    }
    public float getTimelineEnd() {
        // Example: an end of 2500 ms gives 2.5 s.
        return getEnd() / 1000f;
    }
    public float getTimelineStart() {
        return getStart() / 1000f;
    }
    public void setCategoryApi(net.pelvovik.model.ICategoryApi categoryApi) {
        this.mCategoryApi = categoryApi;
    }
    public void setConfig(java.lang.Object config) {
        this.mConfig = config;
        // Clearing the particle makes the next getParticle call build one from the new settings.
        this.mParticle = null;
    }
    public void setEnd(int end) {
        this.mEnd = end;
    }
    public void setId(int id) {
        this.mId = id;
    }
    public void setLevel(int level) {
        this.mLevel = level;
    }
    public void setLocalPath(java.lang.String localPath) {
        this.mLocalPath = localPath;
    }
    public void setPip(com.alvaza.models.Pip pip) {
        this.mPip = pip;
    }
    public void setSortApi(net.pelvovik.model.ISortApi sortApi) {
        this.mSortApi = sortApi;
    }
    public void setStart(int start) {
        this.mStart = start;
    }
    public void setTimeline(float start, float end) {
        // Seconds are converted to whole ms with rounding: 1.5 s gives 1500, and getTimelineStart
        // returns 1.5 again.
        setStart(Math.round(start * 1000));
        setEnd(Math.round(end * 1000));
    }
    public ParticleInfo(android.os.Parcel in) {
        // Reads in exactly writeToParcel's order. The object fields go through ParcelSafe.read, so
        // one that can't be read becomes null, and each cast assumes the parcel holds that type.
        mCategoryApi = (net.pelvovik.model.ICategoryApi) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mConfig = (java.lang.Object) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mEnd = in.readInt();
        mId = in.readInt();
        mLevel = in.readInt();
        mLocalPath = in.readString();
        mPip = (com.alvaza.models.Pip) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mSortApi = (net.pelvovik.model.ISortApi) net.pelvovik.model.ParcelSafe.read(in, getClass().getClassLoader());
        mStart = in.readInt();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The order must match the parcel constructor. The object fields use ParcelSafe.write, so
        // a field the parcel can't hold becomes null instead of failing the whole item.
        net.pelvovik.model.ParcelSafe.write(dest, mCategoryApi);
        net.pelvovik.model.ParcelSafe.write(dest, mConfig);
        dest.writeInt(mEnd);
        dest.writeInt(mId);
        dest.writeInt(mLevel);
        dest.writeString(mLocalPath);
        net.pelvovik.model.ParcelSafe.write(dest, mPip);
        net.pelvovik.model.ParcelSafe.write(dest, mSortApi);
        dest.writeInt(mStart);
    }
    /**
     * Required by Parcelable to rebuild items from a parcel, for example the particle list inside
     * a draft's packed content.
     */
    public static final android.os.Parcelable.Creator<ParticleInfo> CREATOR = new android.os.Parcelable.Creator<ParticleInfo>() {
        @Override
        public ParticleInfo createFromParcel(android.os.Parcel in) {
            return new ParticleInfo(in);
        }
        @Override
        public ParticleInfo[] newArray(int size) {
            return new ParticleInfo[size];
        }
    };
}
