// A downloadable entry of the resource lists (filter, effect...): address, file, folder, update time, category/resource.
package net.pelvovik.model;

public interface IApiInfo {
    java.lang.String getFile();
    java.lang.String getLocalPath();
    /**
     * Update time is a long here, whereas ICategoryApi and ISortApi keep theirs as a String.
     */
    long getUpdatetime();
    java.lang.String getUrl();
    boolean isExistFile(android.content.Context context);
    void setCover(java.lang.String cover);
    void setLocalPath(java.lang.String localPath);
    void setName(java.lang.String name);
    /**
     * Sets the category and the resource id together as one pair, in that argument order.
     */
    void setNetworkId(java.lang.String category, java.lang.String resourceId);
    void setUpdatetime(long updatetime);
}
