// A theme applied to the project: its list category and entry, and its unpacked folder.
package net.pelvovik.model.theme;

/**
 * Mutable holder of the chosen sort entry, category entry and unpacked folder. The full
 * constructor goes through the setters; the empty one leaves all three null.
 */
public class ThemeData {
    private net.pelvovik.model.ICategoryApi mCategoryApi;
    private java.lang.String mPath;
    private net.pelvovik.model.ISortApi mSortApi;
    public ThemeData(net.pelvovik.model.ISortApi sortApi, net.pelvovik.model.ICategoryApi categoryApi, java.lang.String path) {
        setSortApi(sortApi);
        setCategoryApi(categoryApi);
        setPath(path);
    }
    public ThemeData() {
    }
    public net.pelvovik.model.ICategoryApi getCategoryApi() {
        return mCategoryApi;
    }
    /** Its id: the same theme (same entry, same folder) has the same id. */
    public int getId() {
        // Hashes the category entry's id together with the folder. A theme without a category
        // still gets an id from its folder alone, and an equal entry id and folder always give an
        // equal id. The sort entry plays no part.
        String entry = mCategoryApi == null ? null : mCategoryApi.getId();
        return java.util.Objects.hash(entry, mPath);
    }
    public java.lang.String getPath() {
        return mPath;
    }
    public net.pelvovik.model.ISortApi getSortApi() {
        return mSortApi;
    }
    public void setCategoryApi(net.pelvovik.model.ICategoryApi categoryApi) {
        this.mCategoryApi = categoryApi;
    }
    public void setPath(java.lang.String path) {
        this.mPath = path;
    }
    public void setSortApi(net.pelvovik.model.ISortApi sortApi) {
        this.mSortApi = sortApi;
    }
}
