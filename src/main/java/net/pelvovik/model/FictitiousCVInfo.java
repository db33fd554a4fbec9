/*
 * Holds a profile record: an id, display texts, an avatar link and a default text, plus a list of
 * style options, three adjustable settings held as FictitiousCvConifg, and a selected mood index.
 * Values come in through the full constructor or through the chained setters. writeToParcel and
 * the Parcel constructor form a pair and must list the seven strings and moodPosition in the same
 * order. The options list and the three settings are not written, so an instance rebuilt through
 * CREATOR has them null.
 */
package net.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

import StringResolver.StringDecoder;

import java.util.ArrayList;

public class FictitiousCVInfo implements Parcelable {
    private String userId;
    private String name;
    private String showName;
    private String userLabel;
    private String description;
    private String avatarUrl;
    private String defaultText;


    /**
     * Held by reference: the constructor and setOptionsInfos store the caller's list and
     * getOptionsInfos hands back that same list, so changes made on either side show in this
     * object.
     */
    private ArrayList<UserStyleOptionsInfo> mOptionsInfos;

    /**
     * Each of the three settings carries a range plus a position; toString reads getUse from all
     * three.
     */
    private FictitiousCvConifg rateConifg;
    private FictitiousCvConifg pitchConifg;
    private FictitiousCvConifg volumeConifg;

    /**
     * -1 is the starting value kept by the no-arg constructor; the full constructor and
     * setMoodPosition overwrite it with any int and check nothing.
     */
    private int moodPosition = -1;

    /**
     * Leaves every reference null and moodPosition at -1; callers fill the object in with the
     * chained setters.
     */
    public FictitiousCVInfo() {
    }

    public FictitiousCVInfo(String userId, String name, String showName, String userLabel, String description, String avatarUrl,
                            String defaultText, ArrayList<UserStyleOptionsInfo> optionsInfos,
                            FictitiousCvConifg rateConifg, FictitiousCvConifg pitchConifg, FictitiousCvConifg volumeConifg, int moodPosition) {
        this.userId = userId;
        this.name = name;
        this.showName = showName;
        this.userLabel = userLabel;
        this.description = description;
        this.avatarUrl = avatarUrl;
        this.defaultText = defaultText;
        this.mOptionsInfos = optionsInfos;

        this.rateConifg = rateConifg;
        this.pitchConifg = pitchConifg;
        this.volumeConifg = volumeConifg;

        this.moodPosition = moodPosition;

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; the options list and the
     * three settings stay null.
     */
    public FictitiousCVInfo(Parcel in) {
        userId = in.readString();
        name = in.readString();
        showName = in.readString();
        userLabel = in.readString();
        description = in.readString();
        avatarUrl = in.readString();
        defaultText = in.readString();
        moodPosition = in.readInt();
    }

    /**
     * Android's Parcel machinery looks up this static CREATOR field to rebuild instances, and
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<FictitiousCVInfo> CREATOR = new Creator<FictitiousCVInfo>() {
        @Override
        public FictitiousCVInfo createFromParcel(Parcel in) {
            return new FictitiousCVInfo(in);
        }

        @Override
        public FictitiousCVInfo[] newArray(int size) {
            return new FictitiousCVInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public String getDescription() {
        return description;
    }

    public int getMoodPosition() {
        return moodPosition;
    }

    public String getName() {
        return name;
    }

    public ArrayList<UserStyleOptionsInfo> getOptionsInfos() {
        return mOptionsInfos;
    }

    public FictitiousCvConifg getPitchConifg() {
        return pitchConifg;
    }

    public FictitiousCvConifg getRateConifg() {
        return rateConifg;
    }

    public String getShowName() {
        return showName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public FictitiousCvConifg getVolumeConifg() {
        return volumeConifg;
    }

    /**
     * Each setter below stores its argument unchanged, with no null or range check, and returns
     * this so calls chain, e.g. new FictitiousCVInfo().setUserId(id).setName(n).
     */
    public FictitiousCVInfo setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public FictitiousCVInfo setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        return this;
    }

    public FictitiousCVInfo setDescription(String description) {
        this.description = description;
        return this;
    }

    public FictitiousCVInfo setMoodPosition(int moodPosition) {
        this.moodPosition = moodPosition;
        return this;
    }

    public FictitiousCVInfo setName(String name) {
        this.name = name;
        return this;
    }

    public FictitiousCVInfo setOptionsInfos(ArrayList<UserStyleOptionsInfo> optionsInfos) {
        this.mOptionsInfos = optionsInfos;
        return this;
    }

    public FictitiousCVInfo setPitchConifg(FictitiousCvConifg pitchConifg) {
        this.pitchConifg = pitchConifg;
        return this;
    }

    public FictitiousCVInfo setRateConifg(FictitiousCvConifg rateConifg) {
        this.rateConifg = rateConifg;
        return this;
    }

    public FictitiousCVInfo setShowName(String showName) {
        this.showName = showName;
        return this;
    }

    public FictitiousCVInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public FictitiousCVInfo setUserLabel(String userLabel) {
        this.userLabel = userLabel;
        return this;
    }

    public FictitiousCVInfo setVolumeConifg(FictitiousCvConifg volumeConifg) {
        this.volumeConifg = volumeConifg;
        return this;
    }


    /**
     * Writes only the seven strings and then moodPosition. A field added here must be read at the
     * matching position in FictitiousCVInfo(Parcel), or every later read is shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as read in FictitiousCVInfo(Parcel)
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(showName);
        dest.writeString(userLabel);
        dest.writeString(description);
        dest.writeString(avatarUrl);
        dest.writeString(defaultText);
        dest.writeInt(moodPosition);
    }

    @Override
    public String toString() {
        // Concatenates the fields and puts a quote after each string. It calls getUse on
        // rateConifg, pitchConifg and volumeConifg directly, so it throws NullPointerException
        // when any of them is null, as after the no-arg constructor or a parcel round trip.
        return StringDecoder.decode("", "") + userId + '\'' +
                StringDecoder.decode("", "") + name + '\'' +
                StringDecoder.decode("", "") + showName + '\'' +
                StringDecoder.decode("", "") + userLabel + '\'' +
                StringDecoder.decode("", "") + description + '\'' +
                StringDecoder.decode("", "") + avatarUrl + '\'' +
                StringDecoder.decode("", "") + defaultText + '\'' +
                StringDecoder.decode("", "") + moodPosition +
                StringDecoder.decode("", "") + mOptionsInfos +
                StringDecoder.decode("", "") + rateConifg.getUse() +
                StringDecoder.decode("", "") + pitchConifg.getUse() +
                StringDecoder.decode("", "") + volumeConifg.getUse() +
                '}';
    }

}
