package it.jalvatia.android.ui.drawer.location.settingslocation

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import it.jalvatia.android.ui.common.customviews.edittext.PlacesAutoCompleteTextView

/**
 * Custom AutoCompleteTextView for location search in settings.
 *
 * Key characteristics:
 * - Uses a 150ms debounce before notifying text changes.
 * - Combines listener-based search requests (onSearchRequested)
 *   and clearing events (onTextCleared).
 *
 * Debouncing is implemented manually using a Runnable and postDelayed.
 */
class SettingsLocationAutoCompleteTextView : PlacesAutoCompleteTextView{

    /**
     * Interface for delayed text change callbacks.
     */
    interface DelayedTextChangeListener {

        /**
         * Called after the debounce delay when the text is not empty.
         */
        fun onSearchRequested()

        /**
         * Called after the debounce delay when the text is empty.
         */
        fun onTextCleared()

    }

    companion object

    /**
     * Optional delayed text change listener.
     */
    private var delayedTextChangeListener: DelayedTextChangeListener? = null

    /**
     * Pending debounced runnable.
     * Cancelled and replaced on each new keystroke.
     */
    private var runnable: Runnable? = null

    /**
     * Simple two-argument constructor used by XML inflation.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Sets the same value as Autocomplete threshold
     */
    fun setSearchThresholdValue(threshold: Int) = this.setSearchThreshold(threshold)

    /**
     * Registers delayed text change listener.
     *
     * @param listener callback implementation
     */
    fun setDelayedTextChangeListener(listener: DelayedTextChangeListener?) {

        // Passing null unregisters. A runnable already scheduled still fires but notifies no one.
        this.delayedTextChangeListener = listener

    }

    /**
     * Installs TextWatcher to handle debounce logic.
     */
    override fun setupListeners(){

        // The parent's listeners are installed first, so this watcher is added alongside them
        // rather than replacing them.
        super.setupListeners()
        this.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(p0: Editable?) { }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            /**
             * On every text change:
             * 1. Remove previously scheduled runnable.
             * 2. Schedule a new runnable that notifies the listener after 150 ms.
             */
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

                // Cancelling before re-posting means only the last change inside the window fires.
                // Typing three letters 50 ms apart gives one notification, 150 ms after the last
                // key.
                this@SettingsLocationAutoCompleteTextView.removeCallbacks(runnable)
                runnable = Runnable {
                    // Captures this change's text. The listener receives no text, only whether it
                    // was empty.
                    notifyListener(charSequence)
                }
                this@SettingsLocationAutoCompleteTextView.postDelayed(
                    runnable,
                    150L
                )

            }

        })

    }

    /**
     * Routes delayed text events to the listener.
     *
     * - Empty input → onTextCleared()
     * - Non-empty input → onSearchRequested()
     */
    private fun notifyListener(text: CharSequence) {

        // With no listener registered, the debounced event is dropped.
        delayedTextChangeListener?.let {

            when {
                text.isEmpty() -> it.onTextCleared()
                else -> it.onSearchRequested()
            }

        }

    }

}
