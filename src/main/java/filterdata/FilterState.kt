/*
 * The states a filter list passes through: Loading, then either Loaded with its categories or
 * Failed with a message. Category is the entry type inside Loaded, not a state itself.
 */
package filterdata


/** The camera filter list as loaded so far. */
sealed class FilterState {
    object Loading : FilterState()

    /** [categories] in display order, each with its filters. */
    class Loaded(val categories: List<Category>) : FilterState() {
        /** The filters of category [index]; none for an index out of range. */
        fun filtersFor(index: Int): List<FilterItem> = categories.getOrNull(index)?.filters ?: emptyList()
    }

    class Failed(val message: String?) : FilterState()

    class Category(val id: String, val name: String, val filters: List<FilterItem>)
}
