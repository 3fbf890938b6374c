/*
 * Shows one empty-state type at a time on a single view and reports changes to a weakly held
 * listener. Each show method passes its type to `showState`. `showState` sets the view, fills the
 * expired-flyer message when a name is available, installs a retry handler, makes the view visible
 * and then notifies the listener. `hideEmptyState` sets the view to GONE and notifies the listener
 * too. The last shown type is kept to drop repeated requests while the view is visible.
 */
package it.jalvatia.android.ui.viewer.shared.emptystate

import android.view.View
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates.EmptyStateType
import it.evsaria.android.R
import java.lang.ref.WeakReference
import java.util.Locale

class EmptyStateController(
    presenter: ViewerEmptyStateListener,
    private val emptyStateView: EmptyStateView
) {

    /**
     * Holds the last shown type; it is not reset on hide, so the duplicate checks also test
     * `isVisible()`.
     */
    private var currentState = EmptyStateType.EMPTY_STATE_NO_CONTENT

    /**
     * The weak reference keeps the controller from holding the listener in memory; listener calls
     * are skipped once it is collected.
     */
    private val presenterRef = WeakReference(presenter)

    private fun showState(
        state: EmptyStateType,
        category: Category? = null,
        retailer: Retailer? = null
    ) {

        emptyStateView.setEmptyState(state)

        // If we have the category name and the empty state belongs to an expired flyer type then show the expired message
        (category?.name ?: retailer?.name)?.let { categoryName ->
            if (isExpiredFlyerState(state)) {
                showExpiredMessage(state, categoryName)
            }
        }

        emptyStateView.setOnRetryListener(object : EmptyStateView.OnRetryClickListener {
            override fun onRetry(view: View?) {
                presenterRef.get()?.run {
                    // present viewer screen only if specified
                    if (!canRetryFrom(state) || isExpiredFlyerFromPush(state)) {
                        return
                    }
                }
                hideEmptyState()
            }
        })

        emptyStateView.visibility = View.VISIBLE

        currentState = state

        // The listener hears about the specific state first, then about the generic change.
        presenterRef.get()?.run {
            onStateShown(state)
            onStateChanged()
        }

    }

    private fun showExpiredMessage(state: EmptyStateType, categoryName: String) {
        // Update expired message
        if (state == EmptyStateType.EMPTY_STATE_EXPIRED_FLYER_FROM_PUSH) {
            val expiredMessage = emptyStateView.context.getString(
                R.string.empty_state_expired_flyer_message_from_push,
                categoryName.uppercase(Locale.US)
            )
            emptyStateView.setEmptyMessage(expiredMessage)
        }
        if (state == EmptyStateType.EMPTY_STATE_EXPIRED_FLYER) {
            val expiredMessage = emptyStateView.context.getString(
                R.string.empty_state_expired_flyer_message,
                categoryName.uppercase(Locale.US)
            )
            emptyStateView.setEmptyMessage(expiredMessage)
        }
    }

    private fun isExpiredFlyerState(state: EmptyStateType) = isExpiredFlyerFromPush(state) || state == EmptyStateType.EMPTY_STATE_EXPIRED_FLYER

    private fun isExpiredFlyerFromPush(state: EmptyStateType) = state == EmptyStateType.EMPTY_STATE_EXPIRED_FLYER_FROM_PUSH

    fun hideEmptyState() {
        // GONE makes `isVisible()` false, so a later request for the same type shows it again.
        emptyStateView.visibility = View.GONE
        presenterRef.get()?.onStateChanged()
    }

    fun isVisible(): Boolean {
        return emptyStateView.visibility == View.VISIBLE
    }

    fun showViewerDisconnected() {
        showState(EmptyStateType.EMPTY_STATE_VIEWER_DISCONNECTED)
    }

    fun showApiError() {
        when {
            // A visible disconnected state takes priority: an API error will not replace it.
            currentState == EmptyStateType.EMPTY_STATE_VIEWER_DISCONNECTED && isVisible() -> return
            else -> showState(EmptyStateType.EMPTY_STATE_VIEWER_API_ERROR)
        }
    }

    fun showExpiredFlyer(category: Category) {
        when {
            // This avoids rebuilding the same visible expired state and notifying the listener
            // again.
            currentState == EmptyStateType.EMPTY_STATE_EXPIRED_FLYER && isVisible() -> return
            else -> showState(EmptyStateType.EMPTY_STATE_EXPIRED_FLYER, category)
        }
    }

    fun showExpiredFlyerFromPush(retailer: Retailer) {
        when {
            currentState == EmptyStateType.EMPTY_STATE_EXPIRED_FLYER_FROM_PUSH && isVisible() -> return
            else -> showState(EmptyStateType.EMPTY_STATE_EXPIRED_FLYER_FROM_PUSH, retailer = retailer)
        }
    }

}
