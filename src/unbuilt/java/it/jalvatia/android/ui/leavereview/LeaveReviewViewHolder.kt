/*
 * Holds a leave-review banner row for a RecyclerView and routes its dismiss, positive and negative
 * button taps to a listener. Nothing is wired until bindListener is called. Each call replaces all
 * three click handlers, so rebinding a recycled holder points it at the latest listener, which the
 * handlers capture directly instead of storing in a field.
 */
package it.jalvatia.android.ui.leavereview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.LeaveReviewBannerBinding

class LeaveReviewViewHolder(
    binding: LeaveReviewBannerBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val dismissButton by lazy { binding.dismissButton }
    private val positiveButton by lazy { binding.positiveButton }
    private val negativeButton by lazy { binding.negativeButton }

    private fun onDismissClicked(listener: LeaveReviewListener, view: View) {
        listener.onDismissClick()
    }

    private fun onPositiveClicked(listener: LeaveReviewListener, view: View) {
        listener.onPositiveClick()
    }

    private fun onNegativeClicked(listener: LeaveReviewListener, view: View) {
        listener.onNegativeClick()
    }

    fun bindListener(listener: LeaveReviewListener) {
        dismissButton.setOnClickListener { onDismissClicked(listener, it) }
        positiveButton.setOnClickListener { onPositiveClicked(listener, it) }
        negativeButton.setOnClickListener { onNegativeClicked(listener, it) }
    }
}
