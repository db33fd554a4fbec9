/*
 * Describes a music track from an online list, or a local file shown in the same lists, as name,
 * artist, address, local copy and duration in milliseconds. It is filled through setters. The
 * exists flag is a stored answer that only checkExists updates, so a caller must call checkExists
 * after setting or moving the local path before reading exists. The backup, upload and uBid values
 * are stored and returned unchanged.
 */
package net.dalrivio.publik.model;

import android.text.TextUtils;

import java.io.File;

/**
 * A music track of an online list, or a local file shown in the same lists: name, artist,
 * address, the local copy once downloaded and the duration in milliseconds.
 */
public class WebMusicInfo {
    private long id;
    private String musicName;
    private String artist;
    private String musicUrl;
    private String localPath;
    private long duration;
    /**
     * Stays false until checkExists runs; changing localPath does not update it.
     */
    private boolean exists;
    private boolean backup;
    private boolean upload;
    private String uBid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Looks again whether the local copy is on disk.
     */
    public void checkExists() {
        // False for an empty or null path; otherwise it reflects whether the file is on disk at
        // the moment of the call.
        exists = !TextUtils.isEmpty(localPath) && new File(localPath).exists();
    }

    public boolean exists() {
        return exists;
    }

    public boolean isBackup() {
        return backup;
    }

    public void setBackup(boolean backup) {
        this.backup = backup;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public String getUBid() {
        return uBid;
    }

    public void setUBid(String uBid) {
        this.uBid = uBid;
    }
}
