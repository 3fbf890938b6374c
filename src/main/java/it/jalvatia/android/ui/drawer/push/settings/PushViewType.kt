package it.jalvatia.android.ui.drawer.push.settings

/** The kinds of rows of the push settings list, each with its adapter view type. */
enum class PushViewType(val viewType: Int) {
    HEADER(0),
    COUNT_NOTIFICATION(1),
    MEMO(2),
    CATEGORY(3)
}
