/*
 * The states the home screen can be in: loading, showing a list of tabs, a generic error carrying
 * its throwable, or empty.
 */
package it.jalvatia.android.ui.mainscreen.home.viewmodel

import it.jalvatia.android.data.model.HomeTabItem

sealed class HomeViewState {

    object Loading: HomeViewState()

    data class ShowContent(val homeTabItems: List<HomeTabItem>): HomeViewState()

    data class GenericError (val throwable: Throwable): HomeViewState()

    object Empty : HomeViewState()
}
