/*
 * Adapts the OneTrust headless SDK to the ConsentManager interface. The SDK object is created
 * lazily from the stored context the first time any method touches it. initialize turns the SDK's
 * start callback into a suspending Result. A success sets consentGiven, which only records that
 * startup succeeded, and later initialize calls return at once. Every query or UI call except
 * addEventListener is wrapped in runCatching, so SDK exceptions become false, -1, a failure Result
 * or nothing at all.
 */
package it.jalvatia.android.cmp

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTEventListener
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import com.melretec.sftracker.dvc.utils.ext.isNotEmptyAndContainsOnlyNumbers
import it.evsaria.android.R
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Suppress("TooManyFunctions")
class OneTrustConsentManager(private val context: Context) : ConsentManager {

    private var consentGiven = false

    /**
     * Deferred so that constructing the manager does not build the SDK until it is first needed.
     */
    private val sdk by lazy { OTPublishersHeadlessSDK(context) }

    override suspend fun initialize(): Result<Unit> {
        if (consentGiven) return Result.success(Unit)
        // The continuation must be resumed exactly once, so exactly one of onFailure or onSuccess
        // is expected per startSDK call. On failure the flag stays false, which lets a later
        // initialize call try again.
        return suspendCoroutine { continuation ->
            sdk.startSDK(
                ONETRUST_DOMAIN_NAME,
                context.getString(R.string.one_trust_domain_id),
                Locale.getDefault().language,
                null,
                object : OTCallback {
                    override fun onFailure(response: OTResponse) {
                        consentGiven = false
                        continuation.resume(Result.failure(Throwable(response.responseMessage)))
                    }

                    override fun onSuccess(response: OTResponse) {
                        consentGiven = true
                        continuation.resume(Result.success(Unit))
                    }
                }
            )
        }
    }

    override fun isConsentGiven(): Boolean {
        return runCatching {
            // Returns true only when the status for this group is a non-empty string of digits.
            // Any exception from the SDK gives false.
            sdk.getConsentStatusForGroupId("C0004").isNotEmptyAndContainsOnlyNumbers()
        }.getOrDefault(false)
    }

    override fun shouldShowBanner(): Boolean {
        return runCatching {
            sdk.shouldShowBanner()
        }.getOrDefault(false)
    }

    override fun showBanner(activity: FragmentActivity) {
        // Errors from the SDK UI are swallowed, and the caller gets no signal that the banner did
        // not appear.
        runCatching {
            sdk.showBannerUI(activity)
        }
    }

    override fun showPreferenceCenter(activity: FragmentActivity) {
        runCatching {
            sdk.showPreferenceCenterUI(activity)
        }
    }

    // Returns -1 when the vendor or its consent value is missing or the lookup fails
    override fun getVendorConsent(vendorID: String): Int {
        return runCatching {
            // A consent value that is present but not numeric makes toInt throw, and runCatching
            // also turns that into -1.
            sdk.getVendorDetails("iab", vendorID)?.getString("consent")?.toInt() ?: -1
        }.getOrDefault(-1)
    }

    override fun saveConsent(response: String): Result<Unit> {
        // Any exception thrown by the SDK is returned as Result.failure and not rethrown.
        return runCatching {
            sdk.saveConsent(response)
        }
    }

    /**
     * Unlike the other calls this one is not guarded, so an SDK exception reaches the caller.
     */
    override fun addEventListener(listener: OTEventListener) {
        sdk.addEventListener(listener)
    }

    companion object {
        private const val ONETRUST_DOMAIN_NAME = "cdn.cookielaw.org"
    }
}
