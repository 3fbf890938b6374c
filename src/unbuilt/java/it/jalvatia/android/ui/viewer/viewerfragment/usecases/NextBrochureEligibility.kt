/*
 * Decides whether the next-brochure option may be shown. This requires the button policy's state
 * to be visible and the flyer repository to report not empty.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.usecases

import it.jalvatia.android.ui.viewer.nextbrochurebutton.NextBrochureButtonPolicy
import it.jalvatia.android.ui.viewer.viewerfragment.data.FlyerRepository
import kotlinx.coroutines.flow.first

internal class NextBrochureEligibility(
  private val nextButtonState: NextBrochureButtonPolicy,
  private val flyerRepository: FlyerRepository,
) : NextBrochureEligibilityCheck {

  override suspend fun shouldShowNextBrochure(): Boolean {
    // When the state is not visible, the repository flow is not read at all.
    if (!nextButtonState.state().isVisible) {
      return false
    }
    // first() suspends until the flow emits, and only that first value is used.
    val flyerIsEmpty = flyerRepository.isEmptyFlow().first()
    return !flyerIsEmpty
  }
}
