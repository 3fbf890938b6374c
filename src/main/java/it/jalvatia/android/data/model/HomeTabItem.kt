package it.jalvatia.android.data.model

/** A tab of the home screen: its title and what it shows. */
interface HomeTabItem {

    val tabName: String

    val tabType: HomeTabType
}
