package mod.veve.filming.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media4.FilterConfigLoader
import com.alvaza.base.downfile.utils.IDownFileListener
import com.alvaza.models.VisualFilterConfig
import com.alvaza.recorder.api.RecorderCore
import download.DownloadRegistry
import filterdata.FilterRepository
import filterdata.FilterState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import settings.FilterSettings
import uimodel.FilterListItem

/**
 * ViewModel for the filter list.
 *
 * Loads the filters, tracks downloads of filter material and applies
 * the selected filter to the recorder.
 */
class FilterViewModel : ViewModel() {

    /** Repository for filter data operations */
    val filterRepository = FilterRepository()

    /** Lazily created filter settings */
    val filterSettings by lazy {
        // If no previous selection, explicitly reset to default value
        if (selection == null) {
            RecorderCore.setFilter(VisualFilterConfig(0))
        }
        FilterSettings()
    }

    /** Current selected index (used as a pending anchor until selection is confirmed) */
    private val selectedIndex = MutableStateFlow(0)

    /** Public read-only selected index for binding UI */
    val selectedIndexFlow = selectedIndex.asStateFlow()

    /**
     * No replay or buffer, so positions emitted while nothing is collecting are dropped.
     */
    private val positionEvents = MutableSharedFlow<Int>()

    val positionFlow = positionEvents.asSharedFlow()

    /**
     * Loaded states with no categories never emit. Any change of the selected index re-emits the
     * list.
     */
    val filterItemsFlow = filterRepository.state
        .filterIsInstance<FilterState.Loaded>()
        .filter { it.categories.isNotEmpty() }
        .combine(selectedIndex) { filterState, index ->
            filterState.filtersFor(index).map { FilterListItem(it.name, it.icon, it.url) }
        }
        .map { list ->
            // Report the stored position only while its index is still selected
            val current = selection
            // -1 means no item of the current list is selected.
            var position = -1
            if (current != null) {
                val (index, storedPosition) = current
                if (index == selectedIndex.value) {
                    position = storedPosition
                }
            }
            list to position
        }

    /** Current stored selection when a filter has been applied (index -> position) */
    private var selection: Pair<Int, Int>? = null

    init {
        loadFilters()
    }

    /**
     * Loads the filter data through the repository.
     */
    fun loadFilters() {
        viewModelScope.launch {
            filterRepository.loadFilters()
        }
    }

    /**
     * Initiates download operation for a specific filter.
     *
     * Delegates to repository layer for actual download implementation
     * while maintaining ViewModel abstraction for UI interaction.
     *
     * @param position Index of filter to download in current items list
     */
    fun downloadFilter(position: Int) {
        val state = filterRepository.state.value as? FilterState.Loaded ?: return
        // The index is captured now so the callbacks can tell whether the same list is still shown
        // when the download ends.
        val index = selectedIndex.value
        val item = state.filtersFor(index)[position]
        // Returns early when the material is already downloading or downloaded, so a repeated tap
        // never starts a second download or emits an extra position event.
        if (DownloadRegistry.isDownloading(item.url) || DownloadRegistry.isDownloaded(item.url)) return
        viewModelScope.launch {
            // Emits the position right away so the UI can refresh that row while the download
            // runs.
            positionEvents.emit(position)
        }
        filterRepository.download(item, object : IDownFileListener {
            override fun Canceled(fileId: Long) {
                // The position belongs to the list for the captured index, so it is emitted only
                // if that index is still selected.
                emitPositionIfSelected(index, position)
            }

            override fun Finished(fileId: Long, localPath: String?) {
                emitPositionIfSelected(index, position)
            }

            override fun onProgress(fileId: Long, percent: Int) {
            }
        })
    }

    /**
     * Applies the selected filter to the recorder.
     *
     * @param position Index of filter to apply in current items list
     */
    fun applyFilter(position: Int) {
        val state = filterRepository.state.value as? FilterState.Loaded ?: return
        val index = selectedIndex.value
        val item = state.filtersFor(index)[position]
        // Only apply the filter once its material is downloaded
        if (!DownloadRegistry.isDownloaded(item.url))
            return
        // Recorded before the config load, so the selection stands even when the load yields null.
        selection = index to position
        FilterConfigLoader.loadFilterConfig(item)?.apply {
            setDefaultValue(1)
            RecorderCore.setFilter(this)
            RecorderCore.setFilterValue(1f)
        }
    }

    /**
     * Removes all filter effects from rendering pipeline.
     *
     * Immediately clears filter effects to restore original view.
     */
    fun clearFilter() {
        // With no selection, the list flow reports position -1 on its next emission.
        selection = null
        RecorderCore.setFilter(VisualFilterConfig(0))
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex.update { index }
    }

    companion object {
        /**
         * Declared inside the class, so it can reach the private selectedIndex and positionEvents.
         */
        private fun FilterViewModel.emitPositionIfSelected(
            index: Int,
            position: Int,
        ) {
            if (selectedIndex.value != index) return
            viewModelScope.launch {
                positionEvents.emit(position)
            }
        }
    }
}
