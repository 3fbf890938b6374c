/*
 * Adapter-side hooks that forward view holder lifecycle events to an optional ViewabilityTracker.
 * They act only on holders implementing ImpressionTracked or ImpressionAware, and a null tracker
 * makes every call a no-op.
 */
package it.jalvatia.android.utils.viewability

import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.data.model.interfaces.IGenericResource

fun notifyAttached(tracker: ViewabilityTracker?, viewHolder: RecyclerView.ViewHolder) {
  val tracked = viewHolder as? ImpressionTracked
  if (tracked != null) {
    tracker?.attachTracked(tracked)
  }
  // A holder implementing both interfaces is passed to both attach calls.
  val aware = viewHolder as? ImpressionAware
  if (aware != null) {
    tracker?.attachAware(aware)
  }
}

fun notifyBound(tracker: ViewabilityTracker?, viewHolder: RecyclerView.ViewHolder, position: Int, data: List<IGenericResource>) {
  // Holders that are not ImpressionTracked return early. position must be a valid index into data,
  // or the lookup throws.
  tracker?.bindTracked(viewHolder as? ImpressionTracked ?: return, data[position])
}

fun notifyDetached(tracker: ViewabilityTracker?, viewHolder: RecyclerView.ViewHolder) {
  tracker?.detachTracked(viewHolder as? ImpressionTracked ?: return)
  val tracked = viewHolder as? ImpressionTracked
  if (tracked != null) {
    tracker?.detachTracked(tracked)
  }

  val aware = viewHolder as? ImpressionAware
  if (aware != null) {
    tracker?.detachAware(aware)
  }
}
