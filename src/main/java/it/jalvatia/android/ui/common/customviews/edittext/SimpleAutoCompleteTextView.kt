package it.jalvatia.android.ui.common.customviews.edittext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/*
Class used to customise the behaviour of autocomplete text views to execute a custom code
when the back button is pressed
 */

open class SimpleAutoCompleteTextView(context: Context, attrs: AttributeSet?) : AppCompatAutoCompleteTextView(context, attrs) {

    interface AutoCompleteListener {
        fun onSearchQuery(query: String)
        fun onSearchSubmitted()
    }

    protected open var searchThreshold: Int = DEFAULT_LIMIT
    protected var autoCompleteListener: AutoCompleteListener? = null
    private var suppressSearch: Boolean = false
    private var pendingSearch: Runnable? = null

    /**
     * setupListeners is open, so subclass overrides run here before the subclass's own properties
     * exist.
     */
    init {
        setupListeners()
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //if user taps on the back button, e.g. to close the keyboard,
            //edit text should be no more in focus
            clearFocus()
        }
        return super.onKeyPreIme(keyCode, event)
    }

    /**
     * With filter true the text goes through the normal path, and the watcher schedules a search.
     */
    override fun setText(text: CharSequence?, filter: Boolean) {
        if (filter) {
            setText(text)
            return
        }
        // The watcher runs synchronously inside setText, so the flag must be set before the call
        // and reset after it.
        suppressSearch = true
        super.setText(text, false)
        suppressSearch = false
    }

    protected open fun setupListeners() {
        //when the text changes, the search starts after a short delay
        //if the view still has the focus
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (suppressSearch) return
                // Each edit cancels the pending search, so typing "mil" quickly yields one search
                // for "mil", 500 ms after the last key.
                removeCallbacks(pendingSearch)
                pendingSearch = Runnable { searchIfFocused(editable) }
                postDelayed(pendingSearch, 500L)
            }
        })

        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                clearFocus()
                notifySearchSubmitted()
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            false
        }
    }

    private fun searchIfFocused(editable: CharSequence?) {
        if (hasFocus() && editable != null) {
            val query = editable.toString()
            // With the default threshold of 2, "m" searches nothing and "mi" does.
            if (query.length >= searchThreshold) {
                notifySearchQuery(query)
            }
        }
    }

    private fun notifySearchSubmitted() {
        autoCompleteListener?.onSearchSubmitted()
    }

    private fun notifySearchQuery(query: String) {
        autoCompleteListener?.onSearchQuery(query)
    }

    companion object {
        private const val DEFAULT_LIMIT = 2
    }
}
