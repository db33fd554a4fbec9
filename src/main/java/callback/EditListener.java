/*
 * A single callback carrying the picked filter config, its list position and its category name.
 */
package callback;

import com.alvaza.models.VisualFilterConfig;

/** The picture editor as its filter list tells it the filter picked. */
public interface EditListener {
    void onFilterChosen(VisualFilterConfig filter, int position, String categoryName);
}
