/*
 * The viewer is either hidden, or shown with a nullable retailer name and a confirm callback.
 */
package it.jalvatia.android.ui.viewer.landingactivity.viewmodel

sealed interface ViewerUiState {
    data object Hide : ViewerUiState
    data class Show(
        val retailerName: String?,
        val onConfirm: () -> Unit
    ) : ViewerUiState
}
