package it.jalvatia.android.ui.drawer.legal.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.networking.service.gdpr.GdprService
import com.melretec.networking.service.gdpr.response.GdprResponse
import it.jalvatia.android.sdk.domain.getter.DomainGetter
import it.jalvatia.android.ui.mainscreen.login.login.FacebookLoginSource
import it.jalvatia.android.utils.remoteconfig.UrlRemoteConfigData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * ViewModel responsible for handling the Privacy Policy screen.
 *
 * This class manages:
 * - loading privacy policy data from the backend
 * - checking whether the user has accepted the privacy policy
 * - accepting the privacy policy
 *
 * @property dataGetter provides access to network services
 * @property remoteConfig remote configuration values used by the app
 * @property loginService login source used to read and store privacy policy acceptance
 */
class PrivacyPolicyMenuViewModel (

    private val dataGetter: DomainGetter,
    private val remoteConfig: RemoteConfigProvider<UrlRemoteConfigData>,
    private val loginService: FacebookLoginSource
) : ViewModel() {

    // Lazily initialized service used to retrieve the privacy policy data
    private val gdprService: GdprService by lazy { dataGetter.getServices().getGdprService() }

    /**
     * Checks whether the user has accepted the privacy policy.
     *
     * @return a [Flow] emitting `true` if the privacy policy has been accepted,
     * or a [Flow] of `false` if it could not be read
     */
    fun isPrivacyAccepted(): Flow<Boolean> {

        // The catch only covers a throw while obtaining the flow. Errors emitted later during
        // collection reach the collector, not this fallback.
        return try {
            loginService.observePrivacyAccepted()
        } catch (e: Throwable) {
            flowOf(false)
        }
    }


    /**
     * Stores that the user has accepted the privacy policy.
     */
    fun acceptPrivacy() {
        // Fire-and-forget in viewModelScope, so callers get no completion signal. The write is
        // cancelled along with the scope if the ViewModel is cleared first.
        viewModelScope.launch { loginService.acceptPrivacy() }
    }

    /**
     * The first call triggers the lazy service lookup. Failures come back inside the Result rather
     * than being thrown.
     */
    suspend fun loadPrivacyPolicy(): Result<GdprResponse> =
        gdprService.getPrivacyPolicy()

    /**
     * Same remote config source as the other legal screens.
     */
    fun getRemoteConfig() = remoteConfig.getConfig()

}
