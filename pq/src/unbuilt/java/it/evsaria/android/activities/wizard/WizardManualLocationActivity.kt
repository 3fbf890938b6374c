/*
 * Lets the user enter a location by hand as a wizard step. The activity hosts a LocationFragment
 * subclass and finishes with RESULT_OK once the fragment reports a location. It finishes with
 * RESULT_CANCELED when the force_location menu item is picked. The fragment clears its
 * autocomplete field and asks for the soft keyboard half a second after it starts.
 */
package it.evsaria.android.activities.wizard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import it.evsaria.android.R
import it.evsaria.android.activities.BaseActivity
import it.evsaria.android.fragments.LocationFragment

class WizardManualLocationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wizard_manual_location)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        // replace installs a fresh fragment on every onCreate, including after a configuration
        // change.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, CustomLocationFragment(), "CustomLocationFragment")
                .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            menuInflater.inflate(R.menu.option_wizard_manual_location, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null) {
            when (item.itemId) {
                // force_location returns RESULT_CANCELED, the same code a caller gets when the
                // user simply backs out.
                R.id.force_location -> {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        fun startForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, WizardManualLocationActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }


    class CustomLocationFragment : LocationFragment() {
        override fun onStart() {
            super.onStart()
            // The block runs 500 ms later on the view's message queue. By then it clears any text
            // left in the field during start, and it then requests the keyboard for it.
            autoCompleteTextView.postDelayed({
                autoCompleteTextView.setText("")
                val imm = activity?.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(autoCompleteTextView, InputMethodManager.SHOW_IMPLICIT)
            }, 500)

        }

        /**
         * The parent's onLocationSet runs first, and only after it does the activity close with
         * RESULT_OK.
         */
        override fun onLocationSet() {
            super.onLocationSet()
            activity?.apply {
                setResult(Activity.RESULT_OK)
                finish()
            }

        }

        override fun enableMap(): Boolean {
            return false
        }


    }
}
