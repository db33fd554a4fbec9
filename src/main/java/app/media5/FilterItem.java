package app.media5;

import com.alvaza.models.VisualFilterConfig;

/** A filter chosen from the filter list: its index in its category, the category and the filter itself. */
public class FilterItem {
    public int filterIndex;
    public String filterSortId;
    public VisualFilterConfig lookupConfig;

    public int getFilterIndex() {
        return filterIndex;
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    public String getFilterSortId() {
        return filterSortId;
    }

    public void setFilterSortId(String filterSortId) {
        this.filterSortId = filterSortId;
    }

    public VisualFilterConfig getLookupConfig() {
        return lookupConfig;
    }

    public void setLookupConfig(VisualFilterConfig lookupConfig) {
        this.lookupConfig = lookupConfig;
    }
}
