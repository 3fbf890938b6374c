/*
 * A full-screen prompt that shows an artwork, a message and up to three buttons taken from intent
 * extras, and returns the user's choice to the caller as an activity result. onCreate inflates the
 * binding, then readExtras copies the extras into fields and populateViews applies them;
 * onNewIntent repeats those two steps. Views come from lazy properties that go through the
 * binding, so none may be read before onCreate assigns it. A positive click either finishes at
 * once with RESULT_OK or first asks for permissions and finishes from onRequestPermissionsResult.
 * onResume posts the dim background so it is drawn after layout.
 */
package it.jalvatia.android.ui.mainscreen.featurediscovery

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import it.jalvatia.android.databinding.FeatureDiscoveryBinding
import it.jalvatia.android.utils.ext.overrideTransition
import it.evsaria.android.R
import java.io.Serializable

class FeatureDiscoveryActivity : AppCompatActivity(), View.OnClickListener {
    companion object {
        private val CLASS_NAME = FeatureDiscoveryActivity::class.java.canonicalName
        @JvmField
        val EXTRA_SOURCE = CLASS_NAME + ".source"

        @JvmField
        val EXTRA_ARTWORK_RES = "$CLASS_NAME.artworkRes"
        @JvmField
        val EXTRA_MESSAGE_RES = "$CLASS_NAME.messageRes"
        @JvmField
        val EXTRA_MESSAGE_STRING = "$CLASS_NAME.messageString"
        @JvmField
        val EXTRA_NEGATIVE_RES = "$CLASS_NAME.negativeRes"
        @JvmField
        val EXTRA_POSITIVE_RES = "$CLASS_NAME.positiveRes"
        @JvmField
        val EXTRA_PERMISSIONS = "$CLASS_NAME.permissions"
        @JvmField
        val EXTRA_P_OPTIONAL = "$CLASS_NAME.pOptional"

        /**
         * Each find helper dereferences binding with !!, so calling it before onCreate assigns
         * binding throws NullPointerException, and so does the first read of the lazy view
         * property that uses it.
         */
        private fun findRootLayout(activity: FeatureDiscoveryActivity) = activity.binding!!.featureDiscoveryRoot

        private fun findArtworkView(activity: FeatureDiscoveryActivity) =
                activity.binding!!.featureDiscoveryContent.featureDiscoveryArtwork

        private fun findButtonsLayout(activity: FeatureDiscoveryActivity) =
                activity.binding!!.featureDiscoveryContent.featureDiscoveryButtons

        private fun findSpacer(activity: FeatureDiscoveryActivity) =
                activity.binding!!.featureDiscoveryContent.featureDiscoverySpace

        private fun findMessageView(activity: FeatureDiscoveryActivity) =
                activity.binding!!.featureDiscoveryContent.featureDiscoveryMessage

        private fun findNegativeButton(activity: FeatureDiscoveryActivity) =
                activity.binding!!.featureDiscoveryContent.featureDiscoveryNegative

        private fun findNeverButton(activity: FeatureDiscoveryActivity) =
                activity.binding!!.featureDiscoveryContent.featureDiscoveryNever

        private fun findPositiveButton(activity: FeatureDiscoveryActivity) =
                activity.binding!!.featureDiscoveryContent.featureDiscoveryPositive

        /**
         * Fills a bitmap the size of the root layout with one color resource and sets it as the
         * root's background. When width or height is still 0, as before the first layout pass,
         * nothing is drawn and the background is left unchanged.
         */
        private fun applyDimBackground(activity: FeatureDiscoveryActivity) {
            val location = IntArray(2)
            activity.rootLayout.getLocationInWindow(location)

            val width = activity.rootLayout.width
            val height = activity.rootLayout.height
            if (width != 0 && height != 0) {
                val background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(background)
                canvas.drawColor(activity.resources.getColor(R.color.neutral_dark_t1_a80))

                activity.rootLayout.background = BitmapDrawable(activity.resources, background)
            }
        }
    }

    private var binding: FeatureDiscoveryBinding? = null
    private var artworkRes: Int = 0
    private var messageRes: Int = 0
    private var messageString: String? = null
    private var negativeRes: Int = 0
    private var positiveRes: Int = 0
    private var padding: Rect? = null
    private var permissionOptional: Boolean = false
    /**
     * Starts as an empty array, but readExtras replaces it with null when the intent carries no
     * permissions extra, so every use checks for null.
     */
    private var permissions: Array<String>? = arrayOf()

    /**
     * While resultKey is null, buildResultIntent returns null and a positive click finishes with
     * RESULT_OK and no data.
     */
    private var resultKey: String? = null
    private var resultValue: Serializable? = null

    /**
     * Each view is looked up once, on first access, and the same reference is reused afterwards,
     * including after onNewIntent.
     */
    private val rootLayout by lazy {
        findRootLayout(this)
    }
    private val artworkView by lazy {
        findArtworkView(this)
    }
    private val messageView by lazy {
        findMessageView(this)
    }
    private val buttonsLayout by lazy {
        findButtonsLayout(this)
    }
    private val negativeButton by lazy {
        findNegativeButton(this)
    }
    private val spacer by lazy {
        findSpacer(this)
    }
    private val positiveButton by lazy {
        findPositiveButton(this)
    }
    private val neverButton by lazy {
        findNeverButton(this)
    }

    /**
     * Posting defers the work until the root view has been measured, so the bitmap takes the
     * laid-out width and height instead of 0.
     */
    private fun applyDimAfterLayout() {
        // Refresh our full-screen bitmap after layout has updated.
        rootLayout.post {
            applyDimBackground(this)
        }
    }

    private fun buildResultIntent(): Intent? {
        return if (null != resultKey) {
            Intent().putExtra(resultKey, resultValue)
        } else {
            null
        }
    }

    /**
     * setResult must come before finish for the caller to receive the code and data; the
     * transition override then fades this activity out.
     */
    private fun finishWithResult(resultCode: Int, data: Intent?) {
        setResult(resultCode, data)
        finish()

        overrideTransition(0, android.R.anim.fade_out)
    }

    /**
     * A nonzero message resource id wins over a literal string; with neither set, populateViews
     * throws IllegalStateException.
     */
    private fun getMessageText(): String {
        return when {
            0 != messageRes -> resources.getString(messageRes)
            null != messageString -> messageString as String
            else -> throw IllegalStateException("A message must be provide")
        }
    }

    private fun populateViews() {
        if (null != padding) {
            rootLayout.setPadding(padding!!.left,
                    padding!!.top,
                    padding!!.right,
                    padding!!.bottom)
        }

        // now setup the dependent views
        artworkView.setImageResource(artworkRes)

        messageView.renderSpannable(getMessageText())

        positiveButton.setText(positiveRes)
        // Only a nonzero negative label makes the negative button and the spacer visible and
        // raises the buttons' weight sum to 2; with 0 their visibility and the weight sum are not
        // touched here.
        if (0 != negativeRes) {
            negativeButton.setText(negativeRes)
            negativeButton.visibility = View.VISIBLE

            spacer.visibility = View.VISIBLE
            buttonsLayout.weightSum = 2.0f
        }

        positiveButton.setOnClickListener(this)
        negativeButton.setOnClickListener(this)
        neverButton.setOnClickListener(this)
    }

    /**
     * Missing int extras read as 0, the missing boolean as false and the missing permissions array
     * as null.
     */
    private fun readExtras(activity: Intent) {
        artworkRes = activity.getIntExtra(EXTRA_ARTWORK_RES, 0)
        messageRes = activity.getIntExtra(EXTRA_MESSAGE_RES, 0)
        messageString = activity.getStringExtra(EXTRA_MESSAGE_STRING)
        negativeRes = activity.getIntExtra(EXTRA_NEGATIVE_RES, 0)
        positiveRes = activity.getIntExtra(EXTRA_POSITIVE_RES, 0)

        permissions = activity.getStringArrayExtra(EXTRA_PERMISSIONS)
        permissionOptional = activity.getBooleanExtra(EXTRA_P_OPTIONAL, false)
    }

    override fun onBackPressed() {
        finishWithResult(Activity.RESULT_CANCELED, null)
    }

    /**
     * Results seen by the caller: negative and back give RESULT_CANCELED (0), never gives 2, and
     * positive gives RESULT_OK (-1), either at once or after the permission dialog.
     */
    override fun onClick(buttons: View) {
        when (buttons.id) {
            R.id.feature_discovery_negative -> finishWithResult(Activity.RESULT_CANCELED, null)
            // result code of the "never" choice
            R.id.feature_discovery_never -> finishWithResult(2, null)
            R.id.feature_discovery_positive -> {
                // With a non-empty permissions array the result is not set here; the system dialog
                // opens and the outcome is handled in onRequestPermissionsResult.
                if (permissions != null && permissions!!.isNotEmpty()) {
                    // 111 is the request code checked in onRequestPermissionsResult
                    ActivityCompat.requestPermissions(this,
                            permissions!!,
                            111)
                } else {
                    finishWithResult(Activity.RESULT_OK, buildResultIntent())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overrideTransition(android.R.anim.fade_in, 0)

        binding = FeatureDiscoveryBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        val intent = intent
        // Without a launching intent there is nothing to show, so the activity closes without
        // populating its views.
        if (null != intent) {
            readExtras(intent)
            populateViews()
        } else {
            finish()
        }
    }

    /**
     * Reads the new extras and refreshes the same views; the lazy references stay valid because
     * the binding is not recreated.
     */
    override fun onNewIntent(activity: Intent) {
        super.onNewIntent(activity)
        readExtras(activity)
        populateViews()
    }

    override fun onRequestPermissionsResult(code: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(code, permissions, grantResults)
        // Each requested permission name becomes an extra holding its grant result; for example a
        // denied READ_EXTERNAL_STORAGE is stored as PERMISSION_DENIED (-1) and clears allGranted.
        if (code == 111) {
            var allGranted = true

            val results = Intent()
            for (n in grantResults.indices) {
                results.putExtra(permissions[n], grantResults[n])
                if (grantResults[n] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false
                }
            }

            // When the permissions are required and at least one is denied, no result is set and
            // the prompt stays on screen.
            if (permissionOptional || allGranted) {
                finishWithResult(Activity.RESULT_OK, results)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the dim bitmap is rebuilt each time the activity returns to the
        // foreground.
        applyDimAfterLayout()
    }
}
