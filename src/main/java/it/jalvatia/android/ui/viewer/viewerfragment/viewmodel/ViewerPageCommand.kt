/*
 * Commands for the viewer's pages; GoToPage carries the target newPage.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.viewmodel

sealed interface ViewerPageCommand {
    data class GoToPage(val newPage: Int) : ViewerPageCommand
}
