/*
 * Callback for filter selection, with type and category, and intensity changes.
 */
package filter;

import com.alvaza.models.VisualFilterConfig;

public interface FilterListener {
    void onFilterChanged(VisualFilterConfig filter, int type, String category);

    void onIntensityChanged(float intensity);
}
