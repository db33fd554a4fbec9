/*
 * Describes one filter placed on a timeline: a lookup filter config, a set of media adjustment
 * parameters, a start and end in milliseconds, and naming and theme data. getEffectInfo turns
 * these into EffectInfo entries, getPip wraps them in a lazily built EffectMultiple, and
 * updateConfig refreshes that wrapper after edits. The parcel form writes a version tag and number
 * ahead of the newer fields, so the Parcel constructor can read current data and also data written
 * without that header. copy builds an equivalent instance with a fresh id.
 */
package net.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import StringResolver.StringDecoder;

import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectMultiple;
import com.alvaza.models.Pip;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.utils.IMediaParamImp;
import net.pelvovik.utils.Utils;

/**
 * 滤镜
 */
@Keep
public class FilterInfo implements Parcelable, IPip {
    /**
     * Newer fields are written right after the version and read first. So raising this means
     * writing the new field directly after VER in writeToParcel and reading it first, under a
     * matching version check, in the Parcel constructor.
     */
    private static final int VER = 4;

    private static final String VER_TAG = StringDecoder.decode("", "");

    /**
     * Takes a random id and leaves the times at 0 and the lookup config null; lookup index and
     * level stay -1.
     */
    public FilterInfo(IMediaParamImp mediaParamImp) {
        this.mId = Utils.getRandomId();
        this.mMediaParamImp = mediaParamImp;
    }
    public FilterInfo(IMediaParamImp mediaParamImp,int start,int end) {
        this.mId = Utils.getRandomId();
        this.mMediaParamImp = mediaParamImp;
        this.mStartTime = start;
        this.mEndTime = end;
    }

    private int mId;
    private int mLookupIndex = -1;
    private VisualFilterConfig mLookupConfig;
    private String mLookupID;
    private int mLevel = -1;
    private IMediaParamImp mMediaParamImp;
    private int mStartTime = 0;
    private int mEndTime = 0;


    private String mCategory;
    private String mResourceId;

    private String mName;

    private String mToningNmae;

    private int mThemeId;

    /**
     * Transient and not parceled; it is rebuilt on the next getPip after a parcel round trip or a
     * copy.
     */
    private transient EffectMultiple mEffectMultiple = null;

    /**
     * Takes its id from Utils.getId rather than getRandomId. When config is non-null, the times
     * come from the config's start and end converted by Utils.s2ms; otherwise they stay 0.
     */
    public FilterInfo(VisualFilterConfig config, int index, String uid) {
        this.mId = Utils.getId();
        this.mLookupConfig = config;
        this.mLookupIndex = index;
        this.mLookupID = uid;
        if (null != config) {
            mStartTime = Utils.s2ms(this.mLookupConfig.getStartTime());
            mEndTime = Utils.s2ms(this.mLookupConfig.getEndTime());
        }
    }

    /**
     * The new instance gets an id from the constructor, not mId. It is passed the same lookup
     * config object, while the media parameters are duplicated through their own copy().
     * setLineTime then overrides the times taken from the config, so edited times survive, and the
     * EffectMultiple is not carried over.
     */
    @Override
    public FilterInfo copy() {
        FilterInfo info = new FilterInfo(mLookupConfig, mLookupIndex, mLookupID);
        info.setNetworkId(mCategory, mResourceId);
        if (null != mMediaParamImp) {
            info.setMediaParamImp(mMediaParamImp.copy());
        }
        info.setLineTime(mStartTime, mEndTime);
        info.setLevel(mLevel);
        info.setName(mName);
        info.setToningName(mToningNmae);
        info.setThemeId(mThemeId);
        return info;
    }

    public FilterInfo(Parcel in) {
        // The position is remembered so that the tag read can be undone when the header is absent.
        int pos = in.dataPosition();
        String tag = in.readString();

        // The version checks run from highest to lowest, matching the write order. For example,
        // data of version 2 skips themeId and the toning name, then reads name, category and
        // resource id.
        if(VER_TAG.equals(tag)){
            int version = in.readInt();
            if( version >= 4 )
                mThemeId = in.readInt();

            if( version >= 3 )
                mToningNmae = in.readString();
            if( version >= 2 )
                mName = in.readString();
            if( version >= 1 ){
                mCategory = in.readString();
                mResourceId = in.readString();
            }
        }else {
            // Older data without a version header
            in.setDataPosition(pos);
        }

        // From here on both layouts are identical and are read in the same order as writeToParcel
        // writes them.
        mLookupConfig = in.readParcelable(VisualFilterConfig.class.getClassLoader());
        mLookupIndex = in.readInt();
        mLookupID = in.readString();
        mLevel = in.readInt();
        mId = in.readInt();
        mMediaParamImp = in.readParcelable(IMediaParamImp.class.getClassLoader());
        mStartTime = in.readInt();
        mEndTime = in.readInt();

    }

    @Override
    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public VisualFilterConfig getLookupConfig() {
        return mLookupConfig;
    }

    public void setLookupConfig(VisualFilterConfig lookupConfig) {
        mLookupConfig = lookupConfig;
    }

    public int getLookupIndex() {
        return mLookupIndex;
    }

    public void setLookupIndex(int lookupIndex) {
        mLookupIndex = lookupIndex;
    }

    public String getLookupID() {
        return mLookupID;
    }

    public void setLookupID(String lookupID) {
        mLookupID = lookupID;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public IMediaParamImp getMediaParamImp() {
        return mMediaParamImp;
    }

    public void setMediaParamImp(IMediaParamImp mediaParamImp) {
        mMediaParamImp = mediaParamImp;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public int getEndTime() {
        return mEndTime;
    }

    /**
     * The end-minus-start difference is converted with ms2s, so the result is negative if end
     * precedes start.
     */
    public float getDuration() {
        return Utils.ms2s(mEndTime - mStartTime);
    }

    public String getCategory() {
        return mCategory;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public void setNetworkId(String category, String resId) {
        mCategory = category;
        mResourceId = resId;
    }

    public void setLineTime(int startTime, int endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getToningName() {
        return mToningNmae;
    }

    public void setToningName(String toningName) {
        mToningNmae = toningName;
    }

    public int getThemeId() {
        return mThemeId;
    }

    public void setThemeId(int themeId) {
        mThemeId = themeId;
    }

    /**
     * Any nonzero theme id counts; 0 is the default value.
     */
    public boolean isTheme(){
        return mThemeId != 0;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + mLookupConfig +
                StringDecoder.decode("", "") + mLevel +
                StringDecoder.decode("", "") + mId +
                StringDecoder.decode("", "") + mMediaParamImp +
                StringDecoder.decode("", "") + mStartTime +
                StringDecoder.decode("", "") + mEndTime +
                StringDecoder.decode("", "") + mResourceId + '\'' +
                StringDecoder.decode("", "") + mName + '\'' +
                StringDecoder.decode("", "") + mToningNmae + '\'' +
                '}';
    }

    public static final Creator<FilterInfo> CREATOR = new Creator<FilterInfo>() {
        @Override
        public FilterInfo createFromParcel(Parcel in) {
            return new FilterInfo(in);
        }

        @Override
        public FilterInfo[] newArray(int size) {
            return new FilterInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Calls getPip first so mEffectMultiple is non-null, then replaces its value with a freshly
     * built list. Call this after changing the times, lookup config or media parameters so the pip
     * reflects them.
     */
    public void updateConfig() {
        getPip();
        mEffectMultiple.setValue(getEffectInfo());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The header and version come first, then the newer fields from highest version to lowest,
        // mirroring the reads.
        parcel.writeString(VER_TAG);
        parcel.writeInt(VER);

        parcel.writeInt(mThemeId);//>= version 4
        parcel.writeString(mToningNmae);//>= version 3
        parcel.writeString(mName);//>= version 2
        parcel.writeString(mCategory);//>= version 1
        parcel.writeString(mResourceId);

        // Writes the fields of the header-less layout in the order the constructor reads them
        // after the header.
        parcel.writeParcelable(mLookupConfig, i);
        parcel.writeInt(mLookupIndex);
        parcel.writeString(mLookupID);
        parcel.writeInt(mLevel);
        parcel.writeInt(mId);
        parcel.writeParcelable(mMediaParamImp, i);
        parcel.writeInt(mStartTime);
        parcel.writeInt(mEndTime);

    }

    @Override
    public int getStart() {
        return getStartTime();
    }

    @Override
    public int getEnd() {
        return getEndTime();
    }

    /**
     * Shifts both ends by delta but clamps only the start at 0. For example, start 200 and end 900
     * with delta -500 give 0 and 400, and delta -1000 gives 0 and -100.
     */
    public void offset(int delta) {
        mStartTime += delta;
        mEndTime += delta;
        mStartTime = Math.max(0, mStartTime);
    }

    /**
     * Built once from the current state; later edits do not reach it until updateConfig runs.
     */
    @Override
    public Pip getPip() {
        if (mEffectMultiple == null) {
            mEffectMultiple = new EffectMultiple(getEffectInfo());
        }
        return mEffectMultiple;
    }

    /**
     * Puts the lookup config first, then each filter from Utils.getFilterList for the media
     * parameters. All entries share one timeline range converted from milliseconds and an apply
     * range of 0, and the list is empty when both sources are null.
     */
    public ArrayList<EffectInfo> getEffectInfo() {
        ArrayList<EffectInfo> list = new ArrayList<>();
        if (null != mLookupConfig) {
            EffectInfo info = new EffectInfo();
            info.setFilterConfig(mLookupConfig).setTimelineRange(Utils.ms2s(mStartTime), Utils.ms2s(mEndTime));
            info.setApplyRange(0);
            list.add(info);
        }
        if (mMediaParamImp != null) {
            List<VisualFilterConfig> filters = Utils.getFilterList(mMediaParamImp);
            for (int i = 0; i < filters.size(); i++) {
                VisualFilterConfig config = filters.get(i);
                EffectInfo info = new EffectInfo();
                info.setFilterConfig(config).setTimelineRange(Utils.ms2s(mStartTime), Utils.ms2s(mEndTime));
                info.setApplyRange(0);
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Returns null until getPip or updateConfig has run.
     */
    public EffectMultiple getEffectMultiple() {
        return mEffectMultiple;
    }

    /**
     * Returns null when there are no media parameters; otherwise a new list, which is empty when
     * Utils.getFilterList yields nothing.
     */
    public ArrayList<VisualFilterConfig> getToning() {
        ArrayList<VisualFilterConfig> list = null;
        if( mMediaParamImp != null ){
           list = new ArrayList<>();
            List<VisualFilterConfig> filters = Utils.getFilterList(mMediaParamImp);
            if( filters.size() > 0){
                list.addAll(filters);
            }
        }
        return list;
    }
}
