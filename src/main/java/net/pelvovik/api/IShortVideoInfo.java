/*
 * A read-only view of a draft as the SDK hands it out; SdkEntry looks a draft up again by getId
 * before editing, renaming or exporting it.
 */
package net.pelvovik.api;

/**
 * A saved draft as the draft lists and the SDK calls see it.
 */
public interface IShortVideoInfo {

    int getId();

    String getName();

    String getCover();

    /** Duration in seconds. */
    float getDuration();

    long getCreateTime();

    long getUpdateTime();

    /** Bytes the draft's folder holds. */
    long getDraftSize();

    String getBasePath();

    String getUBid();

    String getBackupFile();

    boolean isBackup();

    boolean isBackupDownload();

    boolean isUpload();

    /** True when the draft was saved by an older version and must be upgraded before it is opened. */
    boolean isUpgrade();

    /**
     * SdkEntry.onEditDraft calls this when isUpgrade is true.
     */
    void onUpgrade();
}
