/*
 * Checks how FilterRepository publishes its state when no filters can be loaded. Each test builds
 * a repository whose fetch lambdas record their calls and return null, then runs loadFilters and
 * reads state.value straight after. The failure must therefore already be set when loadFilters
 * returns. The source URLs live in the shared FilterSettings object, so the after-hook resets
 * them.
 */
package filterdata.test

import filterdata.FilterRepository
import filterdata.FilterState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.FilterSettings

/** Loading the camera filters: no configured source, and a source that sends nothing, end in a failure. */
@RunWith(RobolectricTestRunner::class)
class FilterRepositoryTest {

    /**
     * FilterSettings outlives each test, so without this reset a URL set by one test would hand
     * the no-source test a source.
     */
    @After
    fun resetSource() {
        FilterSettings.categoryUrl = ""
        FilterSettings.filterUrl = ""
    }

    @Test
    fun withoutASourceTheListFails() = runBlocking {
        var asked = 0
        val repository = FilterRepository(fetchCategories = { asked++; null }, fetchFilters = { _, _ -> null })
        repository.loadFilters()
        val state = repository.state.value
        assertTrue(state is FilterState.Failed)
        assertEquals(FilterRepository.NO_SOURCE, (state as FilterState.Failed).message)
        // No call at all shows that the missing source is caught before any fetch is tried.
        assertEquals(0, asked)
    }

    @Test
    fun aSourceThatSendsNothingFails() = runBlocking {
        FilterSettings.categoryUrl = "https://materials.example/filter/types"
        val asked = ArrayList<String>()
        val repository = FilterRepository(fetchCategories = { asked.add(it); null }, fetchFilters = { _, _ -> null })
        repository.loadFilters()
        // The fetcher is asked exactly once, with the configured category URL. Its null answer
        // then ends in NO_DATA rather than NO_SOURCE.
        assertEquals(listOf("https://materials.example/filter/types"), asked)
        assertEquals(FilterRepository.NO_DATA, (repository.state.value as FilterState.Failed).message)
    }

    @Test
    fun aLoadedListGivesNoFiltersForAnUnknownCategory() {
        // With an empty loaded list, category 3 has nothing to match, so the result is an empty
        // list rather than a failure.
        assertTrue(FilterState.Loaded(emptyList()).filtersFor(3).isEmpty())
    }
}
