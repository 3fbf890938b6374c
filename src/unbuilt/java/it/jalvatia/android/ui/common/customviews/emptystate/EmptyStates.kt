/*
 * Defines the preset empty states, the type codes that index them and the two themes. The object's
 * initializer builds one EmptyState per type into a seven-slot array, at the slot equal to that
 * type's code. Views receive copies through copyStates, so a view never writes to the shared
 * table. Each factory function returns a new instance, which is light-themed unless it sets the
 * dark theme.
 */
package it.jalvatia.android.ui.common.customviews.emptystate

import it.evsaria.android.R

object EmptyStates {

    /**
     * Size 7 matches codes 0 through 6. A new type needs a larger array and an entry in init;
     * otherwise its slot stays null and setEmptyState ignores it.
     */
    private val STATES: Array<EmptyState?> = arrayOfNulls(7)

    init {
        STATES[EmptyStateType.EMPTY_STATE_NO_CONTENT.code] = noContentState()
        STATES[EmptyStateType.EMPTY_STATE_DISCONNECTED.code] = disconnectedState()
        STATES[EmptyStateType.EMPTY_STATE_API_ERROR.code] = apiErrorState()
        STATES[EmptyStateType.EMPTY_STATE_VIEWER_API_ERROR.code] = viewerApiErrorState()
        STATES[EmptyStateType.EMPTY_STATE_VIEWER_DISCONNECTED.code] = viewerDisconnectedState()
        STATES[EmptyStateType.EMPTY_STATE_EXPIRED_FLYER_FROM_PUSH.code] = expiredFlyerFromPushState()
        STATES[EmptyStateType.EMPTY_STATE_EXPIRED_FLYER.code] = expiredFlyerState()
    }

    @JvmStatic
    fun copyStates(): Array<EmptyState?> {
        // Shallow copy: the array is new but its EmptyState elements are shared, and EmptyState
        // exposes only read-only properties.
        return STATES.copyOf()
    }

    fun noContentState() =
        EmptyState(
            iconRes = R.drawable.artwork_emptystate_flyers,
            titleRes = R.string.empty_state_no_content_title,
            messageRes = R.string.empty_state_no_content_message,
            buttonRes = R.string.empty_state_button,
        )

    fun disconnectedState() =
        EmptyState(
            iconRes = R.drawable.artwork_connection_error,
            titleRes = R.string.empty_state_disconnected_title,
            messageRes = R.string.empty_state_disconnected_message,
            buttonRes = R.string.empty_state_button,
        )

    fun apiErrorState() =
        EmptyState(
            iconRes = R.drawable.artwork_error,
            titleRes = R.string.empty_state_api_error_title,
            messageRes = R.string.empty_state_api_error_message,
            buttonRes = R.string.empty_state_button,
        )

    /**
     * Same texts as apiErrorState, but with the on-dark artwork and the dark theme, so the view
     * switches to the dark template.
     */
    fun viewerApiErrorState() =
        EmptyState(
            iconRes = R.drawable.artwork_error_ondark,
            titleRes = R.string.empty_state_api_error_title,
            messageRes = R.string.empty_state_api_error_message,
            buttonRes = R.string.empty_state_button,
            theme = EmptyStateTheme.EMPTY_STATE_THEME_DARK
        )

    fun viewerDisconnectedState() =
        EmptyState(
            iconRes = R.drawable.artwork_connection_error_ondark,
            titleRes = R.string.empty_state_disconnected_title,
            messageRes = R.string.empty_state_disconnected_message,
            buttonRes = R.string.empty_state_button,
            theme = EmptyStateTheme.EMPTY_STATE_THEME_DARK
        )

    /**
     * Differs from expiredFlyerState only in its message.
     */
    fun expiredFlyerFromPushState() =
        EmptyState(
            iconRes = R.drawable.artwork_notification_ondark,
            titleRes = R.string.empty_state_expired_flyer_title,
            messageRes = R.string.empty_state_expired_flyer_message_from_push,
            buttonRes = R.string.empty_state_expired_flyer_button,
            theme = EmptyStateTheme.EMPTY_STATE_THEME_DARK
        )

    fun expiredFlyerState() =
        EmptyState(
            iconRes = R.drawable.artwork_notification_ondark,
            titleRes = R.string.empty_state_expired_flyer_title,
            messageRes = R.string.empty_state_expired_flyer_message,
            buttonRes = R.string.empty_state_expired_flyer_button,
            theme = EmptyStateTheme.EMPTY_STATE_THEME_DARK
        )

    /**
     * Not placed in STATES, so a view gets this state only through setStateAt.
     */
    fun pushState() =
        EmptyState(
            iconRes = R.drawable.artwork_emptystate_notification,
            titleRes = R.string.empty_state_push_title,
            messageRes = R.string.empty_state_push_message,
            buttonRes = R.string.empty_state_button,
        )

    /**
     * code is also the index into STATES and into each view's copy, so codes must be unique and
     * below the array size.
     */
    enum class EmptyStateType(val code: Int) {
        EMPTY_STATE_NO_CONTENT(0),
        EMPTY_STATE_DISCONNECTED(1),
        EMPTY_STATE_API_ERROR(2),
        EMPTY_STATE_VIEWER_API_ERROR(3),
        EMPTY_STATE_VIEWER_DISCONNECTED(4),
        EMPTY_STATE_EXPIRED_FLYER_FROM_PUSH(5),
        EMPTY_STATE_EXPIRED_FLYER(6);

        companion object {
            /**
             * Searches the constants in order and throws NoSuchElementException when no code
             * matches.
             */
            fun fromCode(code: Int) = values().first { it.code == code }
        }
    }

    /**
     * In EmptyStateView, DARK selects the dark template and the overlay background; LIGHT selects
     * the light template.
     */
    enum class EmptyStateTheme {
        EMPTY_STATE_THEME_LIGHT,
        EMPTY_STATE_THEME_DARK
    }
}
