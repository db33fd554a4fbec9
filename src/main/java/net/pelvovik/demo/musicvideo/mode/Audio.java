/*
 * Holds one audio track's metadata and list state, and passes part of it between Android
 * components as a Parcelable. The 13-argument constructor fills everything except the selection
 * flag and image resource, and AudioUtils builds instances that way from media store rows. Setters
 * return the same object so calls can be chained. writeToParcel and the Parcel constructor must
 * stay in step: they write and read the same ten values in the same order, and CREATOR rebuilds
 * instances through that constructor.
 */
package net.pelvovik.demo.musicvideo.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class Audio implements Parcelable {

    private int id;
    private String tilte;
    private String album;
    private String artist;
    private String url;
    private String display_name;
    private String year;
    /**
     * Display text of the track length, built by AudioUtils from the raw value that goes into
     * durations.
     */
    private String duration;
    private long size;
    /**
     * Year, month and day of month as strings, in the form AudioUtils.getTimeInfo returns.
     */
    private String[] modifyTime;
    private long durations;
    private boolean isDir;
    /**
     * File modification timestamp as passed in by AudioUtils, taken from File.lastModified.
     */
    private long times;
    /**
     * No constructor sets this, so every new Audio starts unselected.
     */
    private boolean isSelectFile = false;
    private int imageRes;

    public Audio() {
    }

    public Audio(int id, String title, String album, String artist, String url, String display_name, String year, String duration, long size, String[] modifyTime, long durations, boolean isDir, long times) {
        this.id = id;
        this.tilte = title;
        this.album = album;
        this.artist = artist;
        this.url = url;
        this.display_name = display_name;
        this.year = year;
        this.duration = duration;
        this.size = size;
        this.modifyTime = modifyTime;
        this.durations = durations;
        this.isDir = isDir;
        this.times = times;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value. modifyTime, isDir, times, isSelectFile and imageRes are not in the parcel, so a
     * rebuilt Audio has null, false, 0, false and 0 for them.
     */
    public Audio(Parcel p) {
        this.id = p.readInt();
        this.tilte = p.readString();
        this.album = p.readString();
        this.artist = p.readString();
        this.url = p.readString();
        this.display_name = p.readString();
        this.year = p.readString();
        this.duration = p.readString();
        this.size = p.readLong();
        this.durations = p.readLong();
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getTilte() {
        return tilte;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getUrl() {
        return url;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getYear() {
        return year;
    }

    public String getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public String[] getModifyTime() {
        return modifyTime;
    }

    public long getDurations() {
        return durations;
    }

    public boolean getIsSelectFile() {
        return isSelectFile;
    }

    public boolean isDir() {
        return isDir;
    }

    public long getTimes() {
        return times;
    }

    public int getImageRes() {
        return imageRes;
    }

    public Audio setId(int id) {
        this.id = id;
        return this;
    }

    public Audio setTilte(String tilte) {
        this.tilte = tilte;
        return this;
    }

    public Audio setAlbum(String album) {
        this.album = album;
        return this;
    }

    public Audio setArtist(String artist) {
        this.artist = artist;
        return this;
    }

    public Audio setUrl(String url) {
        this.url = url;
        return this;
    }

    public Audio setDisplay_name(String display_name) {
        this.display_name = display_name;
        return this;
    }

    public Audio setYear(String year) {
        this.year = year;
        return this;
    }

    public Audio setDuration(String duration) {
        this.duration = duration;
        return this;
    }

    public Audio setSize(long size) {
        this.size = size;
        return this;
    }

    public Audio setModifyTime(String[] modifyTime) {
        this.modifyTime = modifyTime;
        return this;
    }

    public Audio setDurations(long durations) {
        this.durations = durations;
        return this;
    }

    public Audio setIsSelectFile(boolean selectFile) {
        isSelectFile = selectFile;
        return this;
    }

    public Audio setDir(boolean dir) {
        isDir = dir;
        return this;
    }

    public Audio setTimes(long times) {
        this.times = times;
        return this;
    }

    public Audio setImageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    /**
     * Android uses this to rebuild Audio objects from a parcel; newArray returns an array of nulls
     * of the requested length.
     */
    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel p) {
            return new Audio(p);
        }

        @Override
        public Audio[] newArray(int i) {
            return new Audio[i];
        }
    };

    public static Parcelable.Creator<Audio> getCREATOR() {
        return CREATOR;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Keep the order and types here identical to the Parcel constructor.
        parcel.writeInt(this.id);
        parcel.writeString(this.tilte);
        parcel.writeString(this.album);
        parcel.writeString(this.artist);
        parcel.writeString(this.url);
        parcel.writeString(this.display_name);
        parcel.writeString(this.year);
        parcel.writeString(this.duration);
        parcel.writeLong(this.size);
        parcel.writeLong(this.durations);
    }
}
