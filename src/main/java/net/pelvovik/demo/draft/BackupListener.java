package net.pelvovik.demo.draft;

import net.pelvovik.api.IShortVideoInfo;

/** The backup page's host: it lists, deletes and restores the cloud backups of drafts. */
public interface BackupListener {

    /** Deletes the backup {@code info} in the cloud. */
    void onBackupDelete(IShortVideoInfo info);

    /** Opens the backup {@code info}: from its downloaded copy when {@code needDownload}, else a local draft of it. */
    void onBackupEdit(IShortVideoInfo info, boolean needDownload);

    /** Asks the cloud for the list of backups again. */
    void onBackupRefresh();
}
