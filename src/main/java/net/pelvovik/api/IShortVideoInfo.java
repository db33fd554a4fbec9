// GEN: written from its callers
package net.pelvovik.api;

public interface IShortVideoInfo {
    java.lang.String getBackupFile();
    java.lang.String getBasePath();
    java.lang.String getCover();
    long getCreateTime();
    R__getDraftSize getDraftSize();
    int getDuration();
    R__getId getId();
    java.lang.String getName();
    java.lang.String getUBid();
    long getUpdateTime();
    boolean isBackup();
    boolean isBackupDownload();
    boolean isUpgrade();
    boolean isUpload();
    R__onUpgrade onUpgrade();
    public static final class R__getDraftSize {
    }
    public static final class R__getId {
    }
    public static final class R__onUpgrade {
    }
}
