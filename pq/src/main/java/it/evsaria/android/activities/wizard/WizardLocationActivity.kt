/*
 * Shows a location wizard screen: the close icon finishes it with RESULT_CANCELED and the confirm
 * button finishes it with RESULT_OK. Callers open it through startForResult and read the outcome
 * in their own onActivityResult.
 */
package it.evsaria.android.activities.wizard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.widget.ImageView
import it.evsaria.android.R
import it.evsaria.android.activities.BaseActivity

class WizardLocationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wizard_location)
        findViewById<ImageView>(R.id.close).setOnClickListener { setResult(Activity.RESULT_CANCELED); finish() }
        findViewById<AppCompatButton>(R.id.confirm).setOnClickListener { setResult(Activity.RESULT_OK); finish() }
    }

    companion object {

        /**
         * The caller's onActivityResult gets back the same requestCode, so each caller can tell
         * this screen's result apart from others.
         */
        fun startForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, WizardLocationActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
