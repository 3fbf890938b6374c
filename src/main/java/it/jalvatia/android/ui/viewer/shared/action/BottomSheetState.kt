package it.jalvatia.android.ui.viewer.shared.action

/** Whether a viewer bottom sheet (product details, store info) is open or folded. */
enum class BottomSheetState {
    EXPANDED,
    COLLAPSED
}
