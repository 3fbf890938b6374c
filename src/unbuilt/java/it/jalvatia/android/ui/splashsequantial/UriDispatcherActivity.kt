/*
 * Reads an incoming intent's URI, confirms the remote client is ready and that the URI uses the
 * app's base scheme, then resolves it into a deep-link result. A Facebook-scheme URI is converted
 * first. A base-scheme URI also registers the AdWords referrer and updates campaign tracking
 * before it is validated. The stored deeplinkResult is read by both outcomes: the failure path may
 * open the main screen, and the success path shows a load message, waits for display and then
 * finishes. Each path out of onCreate ends in finish(); on success this happens once awaitDisplay
 * returns.
 */
package it.jalvatia.android.ui.splashsequantial

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.ads.conversiontracking.AdWordsConversionReporter
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.country.factory.CountryRegistry
import com.melretec.networking.NetworkClient
import com.melretec.sftracker.base.Tracker
import it.jalvatia.android.analytics.install.UtmCampaignTracker
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.data.remote.RemoteClient
import it.jalvatia.android.data.remote.UriUtils
import it.jalvatia.android.ui.launchers.deeplinks.DeepLinkCallback
import it.jalvatia.android.ui.launchers.deeplinks.DeepLinkResult
import it.jalvatia.android.ui.launchers.deeplinks.domain.DeepLinkResolver
import it.jalvatia.android.ui.launchers.deeplinks.domain.DeepLinkValidityCheck
import it.jalvatia.android.ui.mainscreen.MainScreenIntentBuilder
import it.jalvatia.android.utils.ToastUtils
import it.jalvatia.android.utils.connection.ConnectionChecker
import it.jalvatia.android.utils.ext.overrideTransition
import it.jalvatia.android.utils.intent.IntentLauncher
import it.evsaria.android.R
import javax.inject.Inject
import kotlinx.coroutines.launch

class UriDispatcherActivity : BaseSplashActivity(), DeepLinkCallback {

    @Inject lateinit var preferences: PreferenceStore
    @Inject lateinit var countryFactory: CountryRegistry
    @Inject lateinit var connectionChecker: ConnectionChecker
    @Inject lateinit var deeplinkResolver: DeepLinkResolver
    @Inject lateinit var deeplinkValidator: DeepLinkValidityCheck
    @Inject lateinit var networkClient: NetworkClient
    @Inject lateinit var tracker: Tracker

    private var deeplinkResult: DeepLinkResult? = null

    /**
     * Only intents whose action differs from the internal deep-link action update the UTM
     * campaign, so deep links fired from inside the app are skipped.
     */
    private fun trackInstall(uri: Uri) = when {
        intent.action != getString(R.string.internal_deeplink_action) -> UtmCampaignTracker.updateUtmCampaign(uri)
        else -> Unit
    }

    private fun resolveDeeplink() {
        // The local copy lets the mutable property smart-cast. A null result fails with no
        // message, an invalid one fails with its error message, and a valid one shows its load
        // message.
        val lResult = deeplinkResult
        when {
            lResult == null -> onDeeplinkFailed(null)
            !lResult.isValid() -> onDeeplinkFailed(lResult.errorMessage())
            else -> {
                setLoadMessage(findViewById(R.id.activity_uri_dispatcher_load_message), lResult.loadMessage())
                lifecycleScope.launch {
                    lResult.awaitDisplay()
                    finish()
                }
            }
        }
    }

    /**
     * Clear-top plus single-top brings an existing main screen in the task forward instead of
     * stacking a new copy.
     */
    private fun launchMainScreen() = MainScreenIntentBuilder()
            .withContext(this)
            .withDefaults()
            .withTracking()
            .build()
            .apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }.also {
                IntentLauncher.startActivityWithAnim(this, it)
            }

    private fun showMessage(message: String?) {
        // A toast appears only if resolution produced a result and the message is non-empty, so
        // failures before resolution stay silent.
        if (deeplinkResult != null && !message.isNullOrEmpty()) {
            runOnUiThread { ToastUtils.showMessage(this@UriDispatcherActivity, message) }
        }
    }

    private fun setLoadMessage(textView: TextView?, message: String?) {
        textView ?: return
        textView.text = message
    }

    override fun onDeeplinkResult(intent: Intent?) {
        // Kind Nothing shows no toast, and other kinds toast only a non-empty message. The target
        // intent is launched only when a result exists.
        deeplinkResult?.let {
            when (it.kind()) {
                DeepLinkResult.Kind.Nothing -> {
                } // no toast
                else -> {
                    val message = it.message()
                    if (message.isNotEmpty()) {
                        ToastUtils.showMessage(applicationContext, message)
                    }
                }
            }

            intent?.let { lIntent -> IntentLauncher.startActivitySafely(this, lIntent, null) }
        }

        finish()
        // The fade is applied only when no target intent was passed, since otherwise the launch's
        // own transition is used.
        if (intent == null) overrideTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_uri_dispatcher)

        // The null check short-circuits, so the RemoteClient is only built for a non-null intent.
        val isRemoteReady = intent != null &&
            RemoteClient.create(applicationContext, preferences, countryFactory, tracker, networkClient).isReady

        if (!isRemoteReady) {
            onDeeplinkFailed(null)
            return
        }

        // API 33 and later uses the typed overload. Older versions cast with as?, which gives null
        // for a missing or wrongly typed extra.
        val source = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                intent.getSerializableExtra(SOURCE_EXTRA, TrackingOrigin::class.java)

            else -> intent.getSerializableExtra(SOURCE_EXTRA) as? TrackingOrigin
        }
        // Falls back to -1 when no push id was sent.
        val pushId = intent.getLongExtra(PUSH_ID_EXTRA, -1L)
        val data = intent.data
        if (data == null) {
            onDeeplinkFailed(null)
            return
        }
        // A URI with no scheme, or a converted URI that is not base-scheme, leaves deeplinkResult
        // null. resolveDeeplink then fails silently and opens the main screen.
        if (UriUtils.hasScheme(data)) {
            // Uris with the Facebook scheme are converted before being processed
            val uri = when {
                UriUtils.matchesScheme(data, getString(R.string.facebook_uri_scheme)) ->
                    UriUtils.stripFacebookScheme(this, data)
                else -> data
            }
            if (UriUtils.hasScheme(uri) && UriUtils.matchesScheme(uri, getString(R.string.base_uri_scheme))) {
                AdWordsConversionReporter.registerReferrer(applicationContext, uri)
                trackInstall(uri)
                // Validation runs before resolution, so a rejected URI also leaves deeplinkResult
                // null and falls back to the main screen.
                if (!deeplinkValidator.isValid(uri)) {
                    onDeeplinkFailed(null)
                    return
                }
                deeplinkResult = deeplinkResolver.resolve(this, uri, source, intent.extras, pushId)
            }
        }
        resolveDeeplink()
    }

    override fun onResume() {
        super.onResume()
        overrideTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onDeeplinkFailed(message: String?) {
        showMessage(message)
        // The if-statement makes run return Unit, so ?: fires only when deeplinkResult is null.
        // With a result, the main screen opens only if shouldLaunchMain() is true.
        deeplinkResult?.run {
            if (shouldLaunchMain()) launchMainScreen()
        } ?: launchMainScreen()
        finish()
    }

    companion object {

        private val TAG = UriDispatcherActivity::class.java.canonicalName

        /**
         * JvmField exposes the key as a static field for Java callers. Prefixing it with the
         * canonical class name keeps it from clashing with other extras.
         */
        @JvmField
        val SOURCE_EXTRA = "$TAG.source"

        private val PUSH_ID_EXTRA = "$TAG.pushId"

        /**
         * Exposes the private push-id key so that callers can build intents for this activity.
         */
        fun getPushId() = PUSH_ID_EXTRA
    }
}
