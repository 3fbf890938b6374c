/*
 * Pager callback that reports each selected page position to the fragment's view model, together
 * with the fragment's landing status and impression identifier.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.view

import androidx.viewpager2.widget.ViewPager2
import it.jalvatia.android.ui.viewer.shared.status.LandingStatus

internal class PageChangeCallback<T : ViewerFragment>(private val fragment: T) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        with(fragment) {
            viewModel.onPageSelected(
                position,
                landingStatus,
                impressionIdentifier
            ) { previousStatusView: LandingStatus ->
                when(previousStatusView) {
                    // The view model passes back a previous status. Only the flyer-insert and
                    // cross-sell statuses notify the shared view model; every other status is
                    // ignored.
                    LandingStatus.FLYER_INSERT -> {
                        sharedViewModel.onCameFromFlyerInsertMode()
                    }
                    LandingStatus.CROSSELL -> {
                        sharedViewModel.onCameFromCrossellMode()
                    }
                    else -> { /* do nothing */
                    }
                }
            }
        }
    }
}
