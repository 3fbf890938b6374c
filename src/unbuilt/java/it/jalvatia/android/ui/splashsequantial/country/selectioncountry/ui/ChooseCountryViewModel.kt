/*
 * Loads the suggested countries and all countries from the repository and exposes them to the
 * picker screen as one flat list of header and country rows; it also sends impression and click
 * events. State starts as Loading and moves to Content only when refresh succeeds. A failure
 * leaves state as it was and raises a separate Compose-backed error flag instead. Nothing loads
 * until refresh is called, and the error flag stays set until setError(false) clears it.
 */
package it.jalvatia.android.ui.splashsequantial.country.selectioncountry.ui

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melretec.core.CountryCodes
import com.melretec.location.country.factory.CountryInfo
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.country.CountryListImpressionEvent
import com.melretec.sftracker.dvc.country.OnBoardingCountriesListClick
import it.jalvatia.android.ui.splashsequantial.country.domain.CountryRepository
import it.jalvatia.android.ui.splashsequantial.country.selectioncountry.domain.model.Country
import it.jalvatia.android.ui.splashsequantial.country.selectioncountry.domain.model.CountryRow
import it.jalvatia.android.ui.splashsequantial.country.selectioncountry.domain.model.CountryTitleModel
import it.jalvatia.android.ui.splashsequantial.country.selectioncountry.domain.model.Header
import it.evsaria.android.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ChooseCountryViewModel(
    private val countryRepository: CountryRepository,
    private val tracker: Tracker
) : ViewModel() {

    sealed class UiState {
        data object Loading : UiState()
        data class Content(val data: List<CountryRow>) : UiState()
    }

    /**
     * Each successful refresh replaces the whole row list.
     */
    private val mutableState = MutableStateFlow<UiState>(UiState.Loading)
    /**
     * Compose state rather than a flow, so composables that read isError recompose when it
     * changes.
     */
    private val errorState: MutableState<Boolean> = mutableStateOf(false)
    val state: StateFlow<UiState> = mutableState

    val isError: Boolean
        get() = this.errorState.value

    /**
     * The suggested section comes first, then all countries. For example, 2 suggested and 3 total
     * give header, 2 rows, header, 3 rows, which is 7 rows. A failure in either repository call
     * propagates to refresh.
     */
    private suspend fun loadCountries(): List<CountryRow> {
        val suggestedItems = buildSection(
            list = countryRepository.suggestedCountries(),
            title = R.string.suggested_countries_title,
            tagType = CountryTitleModel.SUGGESTED
        )

        val allItems = buildSection(
            list = countryRepository.allCountries(),
            title = R.string.all_countries_title,
            tagType = CountryTitleModel.STANDARD
        )

        return suggestedItems + allItems
    }

    private fun buildSection(
        list: List<CountryInfo>,
        @StringRes title: Int,
        tagType: CountryTitleModel
    ): List<CountryRow> {
        // An empty list yields no rows at all, so an empty section shows no header.
        return if (list.isNotEmpty()) {
            buildList {
                add(Header(label = title, tagType = tagType))
                addAll(list.toItems(tagType))
            }
        } else {
            emptyList()
        }
    }

    // Map CountryInfo to Country with a defined tag type
    private fun List<CountryInfo>.toItems(tagType: CountryTitleModel): List<CountryRow> =
        map { country -> Country(country = country, tagType = tagType) }

    fun refresh() {
        viewModelScope.launch {
            try {
                val items = loadCountries()
                mutableState.value = UiState.Content(items)
            } catch (error: Throwable) {
                setError(true)
            }
        }
    }

    fun setError(error: Boolean) {
        this.errorState.value = error
    }

    fun trackCountrySelection(country: CountryInfo) {
        // Suggested countries are fetched again on every click, so the flag reflects the
        // repository at click time.
        viewModelScope.launch {
            // The selection counts as suggested when it is in the suggested list
            val isSuggested = countryRepository.suggestedCountries()
                .any { CountryCodes.normalize(it.country) == CountryCodes.normalize(country.country) }
            // Matching compares normalized codes on both sides, while the event carries the code
            // from toCountryCode.
            val selected = CountryCodes.toCountryCode(country.country)
            tracker.track(
                OnBoardingCountriesListClick(
                    country = selected,
                    isSuggested = isSuggested
                )
            )
        }

    }

    /**
     * Sent directly on the calling thread without launching a coroutine.
     */
    fun trackPageView() {
        tracker.track(CountryListImpressionEvent)
    }

}
