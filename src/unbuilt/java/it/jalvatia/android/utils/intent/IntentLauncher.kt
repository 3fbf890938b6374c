package it.jalvatia.android.utils.intent

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.ui.launchers.deeplinks.utils.hasAppScheme
import it.jalvatia.android.ui.splashsequantial.UriDispatcherActivity
import it.evsaria.android.R

object IntentLauncher {

    /**
     * Builds an internal deeplink intent from the provided [url].
     *
     * @param context The [android.content.Context] used to resolve the internal deeplink action.
     * @param url The deeplink URL string.
     * @param source The [TrackingOrigin] of the event triggering the navigation.
     * @return An [Intent] configured with the deeplink, or null if the url is empty or not an app deeplink.
     */
    private fun buildDeeplinkIntent(context: Context, url: String, source: TrackingOrigin): Intent? {
        if (url.isEmpty() || !url.hasAppScheme(context)) {
            return null
        }

        return Intent(context.getString(R.string.internal_deeplink_action)).apply {
            // Pinning the package keeps the custom action from resolving to another app.
            `package` = context.packageName
            // The origin travels as an extra, so the dispatcher knows what triggered the
            // navigation.
            putExtra(UriDispatcherActivity.SOURCE_EXTRA, source)
            data = url.toUri()
        }
    }

    /**
     * Launches an activity intent for a result.
     *
     * @param intent The [Intent] to launch.
     * @param launcher The [androidx.activity.result.ActivityResultLauncher] responsible for launching.
     * @param options The [androidx.core.app.ActivityOptionsCompat] specifying visual transitions.
     */
    fun launchForResult(intent: Intent,
                        launcher: ActivityResultLauncher<Intent>,
                        options: ActivityOptionsCompat?) {
        // Unlike startActivitySafely, nothing is caught here. Any exception from launch reaches
        // the caller.
        launcher.launch(intent, options)
    }

    /**
     * Starts an activity using [androidx.core.content.ContextCompat.startActivity] with exception handling.
     *
     * @param context The [android.content.Context] used to start the activity.
     * @param intent The [android.content.Intent] describing the activity to start.
     * @param options The [androidx.core.app.ActivityOptionsCompat] specifying visual transitions.
     */
    fun startActivitySafely(context: Context,
                            intent: Intent,
                            options: ActivityOptionsCompat?) {
        try {
            // Every Exception is swallowed, including ActivityNotFoundException and
            // SecurityException. Callers get no sign of failure from this method.
            ContextCompat.startActivity(context, intent, options?.toBundle())
        } catch (_: Exception) {
            // Failures to start the activity are ignored.
        }
    }

    /**
     * Starts an activity using a custom slide-in/out animation.
     *
     * @param context The [android.content.Context] invoking the request.
     * @param intent The [android.content.Intent] describing the activity to open.
     * @param enterAnim The resource ID of the enter animation.
     * @param exitAnim The resource ID of the exit animation.
     */
    fun startActivityWithAnim(
        context: Context,
        intent: Intent,
        enterAnim: Int = R.anim.anim_slide_in_left,
        exitAnim: Int = R.anim.anim_slide_out_left,
    ) {
        startActivitySafely(
            context = context,
            intent = intent,
            options = ActivityOptionsCompat.makeCustomAnimation(context, enterAnim, exitAnim)
        )
    }

    /**
     * Opens an internal deeplink if an activity of this application resolves it,
     * through the custom deeplink intent action.
     *
     * @param context An Android [android.content.Context] Object.
     * @param url The raw deeplink URI String.
     * @param origin The tracking origin passed along with the deeplink.
     * @return true if the deeplink intent was resolved and started; false otherwise.
     */
    fun openDeeplink(context: Context?, url: String?, origin: TrackingOrigin): Boolean {
        // A missing context or URL is treated as an unresolved deeplink.
        if (context == null || url == null) {
            return false
        }

        val intent = buildDeeplinkIntent(context, url, origin)
        // The resolve check alone decides the return value, because startActivitySafely reports
        // nothing.
        if (intent != null && intent.resolveActivity(context.packageManager) != null) {
            startActivitySafely(
                context = context,
                intent = intent,
                options = ActivityOptionsCompat.makeBasic(),
            )
            return true
        }
        return false
    }
}
