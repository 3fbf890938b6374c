/*
 * Builds a tag of "f" plus the pager's current item index, so item 2 gives "f2".
 */
package it.jalvatia.android.ui.viewer.viewerfragment.view

internal class PageTagSupplier<T: ViewerFragment>(private val fragment: T) :
    () -> String {

    override fun invoke(): String {
        val currentViewerItem = fragment.viewerPager.currentItem
        return "f${currentViewerItem}"
    }
}
