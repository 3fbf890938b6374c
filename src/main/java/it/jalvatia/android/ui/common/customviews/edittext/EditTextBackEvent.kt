package it.jalvatia.android.ui.common.customviews.edittext

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/*
Class used to customise the behaviour of edit text views to execute a custom code
when the back button is pressed
 */
class EditTextBackEvent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle): AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Focus is cleared first; the default handling still runs and decides whether the key is
     * consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //any key press removes the focus from the edit text
        clearFocus()
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // Reads the code from the event rather than the keyCode parameter, so a null event never
        // matches.
        val keyAction = event?.keyCode
        if (keyAction == KeyEvent.KEYCODE_BACK || keyAction == KeyEvent.KEYCODE_UNKNOWN) {
            //if user taps on the back button, e.g. to close the keyboard,
            //edit text should be no more in focus
            clearFocus()
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
