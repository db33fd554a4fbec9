/*
 * Fetches the filter catalogue and publishes it as a FilterState flow. loadFilters runs load on
 * the IO dispatcher. load reads the category list from the configured URL, then fetches each
 * category's filters one after another and turns each parsed material into a FilterItem. The two
 * fetch functions are constructor parameters; by default they send POST requests that carry
 * NetworkUtils' token, and other fetchers can be passed in their place.
 */
package filterdata

import com.alvaza.base.downfile.utils.IDownFileListener
import download.DownloadRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import net.dalrivio.camera.model.CachedMaterial
import net.dalrivio.camera.model.SortListLoader
import net.dalrivio.camera.utils.NetworkUtils
import settings.FilterSettings
import java.util.Locale

/**
 * Loads the camera filters from the material server (categories, then each category's filters, in the server's
 * JSON as the camera's own loader parses it) and downloads a filter's material.
 */
class FilterRepository(
    private val fetchCategories: (String) -> String? = { url -> NetworkUtils.postData(url, NetworkUtils.getToken()) },
    private val fetchFilters: (String, String) -> String? = { url, sortId ->
        NetworkUtils.postDataWithExtra(url, NetworkUtils.getToken(), sortId)
    },
) {
    // Starts as Loading, so collectors see a loading state before the first load ends.
    private val stateFlow = MutableStateFlow<FilterState>(FilterState.Loading)
    val state: StateFlow<FilterState> = stateFlow.asStateFlow()

    suspend fun loadFilters() {
        // Reset first, so a reload shows Loading again until the new result replaces the old one.
        stateFlow.value = FilterState.Loading
        stateFlow.value = withContext(Dispatchers.IO) { load() }
    }

    private fun load(): FilterState {
        val categoryUrl = FilterSettings.categoryUrl
        // An empty URL means no source is set, so nothing is fetched.
        if (categoryUrl.isEmpty()) {
            return FilterState.Failed(NO_SOURCE)
        }
        // A null reply from the category fetch fails the whole load.
        val data = fetchCategories(categoryUrl) ?: return FilterState.Failed(NO_DATA)
        val language = Locale.getDefault().language
        // Categories keep the order of the parsed list, and the device language picks the names. A
        // category whose filter fetch returns null is still listed, with no filters.
        val categories = SortListLoader.parseSortList(data, language).map { sort ->
            val items = fetchFilters(FilterSettings.filterUrl, sort.id)
                ?.let { SortListLoader.parseItems(it, sort.id, language, 0) }
                ?: arrayListOf<CachedMaterial>()
            // Only url, cover and name carry over; FilterItem derives the local path again from
            // the URL.
            FilterState.Category(sort.id, sort.name, items.map { FilterItem(it.url, it.cover, it.name) })
        }
        return FilterState.Loaded(categories)
    }

    /** Downloads [item]'s material; nothing happens when it is already downloading or downloaded. */
    fun download(item: CachedMaterial, listener: IDownFileListener) {
        DownloadRegistry.download(item.url, listener)
    }

    companion object {
        const val NO_SOURCE = "no filter source"
        const val NO_DATA = "no filter data"
    }
}
