/*
 * A Cancellable task whose execute and whose direct flush both call flush on the given
 * StreamFullyConsentHandler.
 */
package it.jalvatia.android.utils.viewability

import it.jalvatia.android.analytics.streamfully.StreamFullyConsentHandler
import it.jalvatia.android.utils.Cancellable

class AnalyticsFlushTask(private val tracker: StreamFullyConsentHandler) : Cancellable {

  override suspend fun execute() {
    flush()
  }

  fun flush() {
    tracker.flush()
  }

}
