/*
 * Holds one song's data, filled in by setters, plus a stored flag saying whether its file is on
 * the device. checkExists tests the file and stores the answer, while isExists only returns the
 * last stored answer. That answer is false until checkExists is first called, and setLocalPath
 * does not reset it, so call checkExists again after the path or the file changes.
 */
package net.pelvovik.model;

import android.text.TextUtils;

import java.io.File;

/**
 * A song of an online music list: its id, name, address and length (ms), and where it is (or will be) kept on the device.
 */
public class WebMusicInfo {
    private int mDuration;
    private long mId;
    private String mLocalPath;
    private String mMusicName;
    private String mMusicUrl;
    private boolean mExists;

    /** Whether the song is already on the device (checked now, and remembered). */
    public boolean checkExists() {
        // An empty file counts as missing, and length() is also 0 for a file that does not exist,
        // so a zero-byte file left by an interrupted download reads as not there.
        mExists = !TextUtils.isEmpty(mLocalPath) && new File(mLocalPath).length() > 0;
        return mExists;
    }

    public boolean isExists() {
        return mExists;
    }

    public int getDuration() {
        return mDuration;
    }

    public long getId() {
        return mId;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public String getMusicName() {
        return mMusicName;
    }

    public String getMusicUrl() {
        return mMusicUrl;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setLocalPath(String localPath) {
        this.mLocalPath = localPath;
    }

    public void setMusicName(String musicName) {
        this.mMusicName = musicName;
    }

    public void setMusicUrl(String musicUrl) {
        this.mMusicUrl = musicUrl;
    }
}
