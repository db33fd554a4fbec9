// A downloadable entry of the resource lists (filter, effect...): address, file, folder, update time, category/resource.
package net.pelvovik.model;

public interface IApiInfo {
    java.lang.String getFile();
    java.lang.String getLocalPath();
    long getUpdatetime();
    java.lang.String getUrl();
    boolean isExistFile(android.content.Context p0);
    void setCover(java.lang.String p0);
    void setLocalPath(java.lang.String p0);
    void setName(java.lang.String p0);
    void setNetworkId(java.lang.String p0, java.lang.String p1);
    void setUpdatetime(long p0);
}
