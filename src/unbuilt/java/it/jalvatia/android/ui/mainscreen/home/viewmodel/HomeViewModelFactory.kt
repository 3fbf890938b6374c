/*
 * Creates HomeViewModel for ViewModelProvider and supplies its dependencies: a new
 * AwaitLibObservableImpl, the category and country singletons, a connectivity check on the given
 * context, a single HighlightTab as the only local tab, and the API engine provider. A request for
 * any other ViewModel class throws IllegalArgumentException.
 */
package it.jalvatia.android.ui.mainscreen.home.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import it.jalvatia.android.data.model.HighlightTab
import it.jalvatia.android.ui.mainscreen.highlight.view.AwaitLibObservableImpl
import it.jalvatia.android.utils.ConnectionUtils

class HomeViewModelFactory(private val context: Context): ViewModelProvider.Factory {

    private fun createHomeViewModel(): HomeViewModel =
        HomeViewModel(
            AwaitLibObservableImpl(),
            CategoriesListProvider,
            CountryCodeProvider,
            object: () -> Boolean {
                override fun invoke(): Boolean {
                    // Connectivity is checked on every invocation rather than once when the
                    // ViewModel is created.
                    return ConnectionUtils.isOnline(context)
                }
            },
            listOf(
                HighlightTab(context)
            ),
            ApiEngineStartedProvider
        )

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        with(modelClass) {
            when {
                isAssignableFrom(HomeViewModel::class.java) -> createHomeViewModel() as T
                else -> throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
}
