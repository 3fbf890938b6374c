package it.jalvatia.android.data.model

/** What a home tab shows: the highlights, or the flyers of one category. */
enum class HomeTabType {
    HIGHLIGHT,
    CATEGORY
}
