/*
 * The next button is visible only when the policy's state is enabled and the page is at least
 * PAGE_LIMIT.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.usecases

import it.jalvatia.android.ui.viewer.nextbrochurebutton.NextBrochureButtonPolicy

class NextBrochureVisibility(
    private val nextButtonState: NextBrochureButtonPolicy,
) : NextBrochurePolicy {
    companion object {
        private const val PAGE_LIMIT = 3
    }

    override fun isNextButtonVisible(page: Int): Boolean {
        // With PAGE_LIMIT 3, page 2 gives false and page 3 gives true, provided the state is
        // enabled.
        return nextButtonState.state().isEnabled && page >= PAGE_LIMIT
    }
}
