/*
 * Single callback a filter picker uses to hand the chosen filter back to its host.
 */
package host;

import com.alvaza.models.VisualFilterConfig;

/** Told when the user picks a filter: the filter, its place in its category and the category. */
public interface FilterHost {
    void onFilterChanged(VisualFilterConfig filter, int index, String sortId);
}
