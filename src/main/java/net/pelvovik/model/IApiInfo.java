// GEN: written from its callers
package net.pelvovik.model;

public interface IApiInfo {
    java.lang.String getFile();
    java.lang.String getLocalPath();
    long getUpdatetime();
    java.lang.CharSequence getUrl();
    boolean isExistFile(android.content.Context p0);
    R__setCover setCover(java.lang.String p0);
    R__setLocalPath setLocalPath(java.lang.String p0);
    R__setName setName(java.lang.String p0);
    R__setNetworkId setNetworkId(java.lang.String p0, java.lang.String p1);
    R__setUpdatetime setUpdatetime(long p0);
    public static final class R__setCover {
    }
    public static final class R__setLocalPath {
    }
    public static final class R__setName {
    }
    public static final class R__setNetworkId {
    }
    public static final class R__setUpdatetime {
    }
}
