/*
 * Decides at startup whether the app can go on with GDPR data, and publishes each attempt's
 * outcome as an InitResult on a shared flow that replays the latest one. When offline, it reads
 * the stored GDPR user settings and succeeds only if the privacy policy was granted and a version
 * exists for the current country code. When online, it first initializes remote config, then runs
 * a setup coroutine that waits for the API engine to report started while a second coroutine
 * starts the engine. The last setup step fetches the privacy policy and derives the privacy and
 * profiling versions from it. Every constructor parameter has a default, so the class can be built
 * with no arguments or with substitutes.
 */
package it.jalvatia.android.ui.splashsequantial.init

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melretec.common.remoteconfig.FirebaseRemoteConfigInit
import com.melretec.core.Country
import com.melretec.networking.coroutines.service.gdpr.PrivacyPolicyServiceDao
import com.melretec.networking.service.gdpr.response.PrivacyPolicyDTO

import it.jalvatia.android.data.local.preference.PreferencesHelper
import it.jalvatia.android.data.remote.ApiOrchestratorProvider
import it.jalvatia.android.data.remote.DCApiEngine
import it.jalvatia.android.session.mobileuser.MobileUserRequest
import it.jalvatia.android.ui.gdpr.utility.GdprRemoteVersionProvider
import it.jalvatia.android.ui.gdpr.utility.GdprRemoteVersionProviderImpl
import it.jalvatia.android.ui.launchers.pushes.services.FcmRegistrationToken
import it.jalvatia.android.ui.preferredretailers.data.PreferredRetailerRepositoryImpl
import it.jalvatia.android.ui.preferredretailers.data.SyncPreferredRetailers
import it.jalvatia.android.ui.preferredretailers.data.SyncPreferredRetailersImpl
import it.jalvatia.android.ui.splashsequantial.GdprConfigurationData
import it.jalvatia.android.ui.wrapper.PreferenceHelperWrapper
import it.jalvatia.android.ui.wrapper.PreferenceHelperWrapperImpl
import it.jalvatia.android.utils.country.getCountryManager
import it.jalvatia.android.utils.gdpr.GdprPersistence
import it.jalvatia.android.utils.gdpr.GdprPersistenceImpl
import it.jalvatia.android.utils.gdpr.GdprUserSettings

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.firstOrNull

class InitViewModel(
    private val privacyPolicyService: PrivacyPolicyServiceDao = ApiOrchestratorProvider.getApiOrchestration().privacyPolicyServiceCoroutinesDao,
    private val gdprRemoteVersionProvider: GdprRemoteVersionProvider = GdprRemoteVersionProviderImpl(),
    private val preferenceHelperWrapper: PreferenceHelperWrapper = PreferenceHelperWrapperImpl(),
    private val adminTokenIsSentToServer: Boolean = PreferencesHelper.getFCMAdminStatusSentTokenToServer(),
    private val globalTokenIsSentToServer: Boolean = PreferencesHelper.getFCMGlobalStatusSentTokenToServer(),
    private val fcmRegistrationToken: FcmRegistrationToken = FcmRegistrationToken.getInstance(),
    private val gdprPersistence: GdprPersistence = GdprPersistenceImpl(),
    private val isOnline: () -> Boolean = Connectivity::isOnline,
    private val countryCodeForCurrentCountry: String? = getCountryManager().countryCode,
    private val syncPreferredRetailers: SyncPreferredRetailers = SyncPreferredRetailersImpl(
        preferredRetailerRepository = PreferredRetailerRepositoryImpl(),
        successfulPreferredRetailers = { }
    ),
    private val firebaseRemoteConfigInit: FirebaseRemoteConfigInit = FirebaseRemoteConfigInit(),
    private val scheduleWorker: () -> Unit = { SendForegroundCheckLocation.schedule() },
    private val storiesCleanerWorker: () -> Unit = { },
    private val mobileUserRequest: MobileUserRequest = MobileUserRequest.getInstance(),
    private val isInDeveloperMode: Boolean = false,
    private val getCurrentCountry: () -> Country? = { getCountryManager().currentCountry },
    private val dcApiEngine: DCApiEngine = DCApiEngine.getInstance()
) : ViewModel() {

    // Holds the current setup coroutine, so a new runSetup cancels the previous one before
    // launching another.
    private var configJob: Job? = null
    // Holds the engine-start coroutine, which is cancelled and replaced each time startSetupFlow
    // runs.
    private var refreshJob: Job? = null

    // Replay of 1 keeps the latest result and hands it to a collector that subscribes later, so a
    // result emitted before the UI starts collecting still reaches it.
    private val resultFlow = MutableSharedFlow<InitResult>(1)
    private val publicResultFlow = resultFlow as Flow<InitResult>
    val gdprRemoteConfigDataFlow: Flow<InitResult> get() = publicResultFlow

    // Construction starts the first attempt at once; each later call to initAndSetup starts
    // another attempt that emits its own result.
    init {
        initAndSetup()
    }

    data class InitResult(
        val response: Response,
        val gdprRemoteConfigurationData: GdprConfigurationData? = null
    )

    sealed class Response {
        object Success : Response()
        data class Error(val throwable: Throwable) : Response()
    }

    // Connectivity is checked at call time, and the answer picks one of two paths: the offline
    // path never contacts the network and the online path never reads stored settings.
    fun initAndSetup() {
        if (isOnline().not()) {
            checkGdprSettings()
        } else {
            startSetupFlow()
        }
    }

    // The opt-out restart flag is cleared before the request. Success needs a non-empty privacy
    // version, while the profiling version may be null; a failed request emits its own throwable
    // as an Error.
    private fun fetchPrivacyPolicy() {
        preferenceHelperWrapper.restartNeededForOptOut = false
        viewModelScope.launch {
            privacyPolicyService.getPrivacyPolicy()
                .onSuccess { privacyPolicyDTO ->
                    val (privacyVersion, profilingVersion) = buildVersionPair(privacyPolicyDTO)
                    if (privacyVersion.isNullOrEmpty()) {
                        resultFlow.emit(InitResult(Response.Error(Throwable("Privacy Remote Version is null or empty"))))
                    } else {
                        resultFlow.emit(InitResult(Response.Success, GdprConfigurationData(privacyVersion, profilingVersion)))
                    }
                }.onFailure {
                    resultFlow.emit(InitResult(Response.Error(it)))
                }
        }
    }

    // A failed init Result becomes false, which only stops scheduleWorker from running and does
    // not abort setup.
    private suspend fun initRemoteConfig(): Boolean = firebaseRemoteConfigInit
        .init(
            isInDeveloperMode,
            getCurrentCountry
        )
        .getOrDefault(false)

    // Runs when at least one of the two sent flags is false. Both flags are read once, when the
    // ViewModel is constructed, so later changes to them are not seen here.
    private fun registerPushToken() {
        if (!adminTokenIsSentToServer || !globalTokenIsSentToServer) {
            viewModelScope.launch {
                fcmRegistrationToken.pushToken()
            }
        }
    }

    private fun runSetup(isRemoteConfigActive: Boolean) {
        configJob?.cancel()
        configJob = viewModelScope.launch {
            runCatching {
                // Waits at most 15 seconds for the API engine to report that it started
                withTimeoutOrNull(15000) {
                    dcApiEngine
                        .observeEngineStarted()
                        .firstOrNull()
                }.also { require(it == true) }
                // Reached only when the engine reported exactly true. A timeout (null), a flow
                // that completes empty, or false makes require throw, which skips every step below
                // and emits an Error.
                registerPushToken()
                syncPreferredRetailers.updatePreferredRetailers()
                storiesCleanerWorker()
                mobileUserRequest.sendRequestWaitingTokenWithPositionChecker()
                // The fetch runs in its own coroutine, so its outcome is emitted separately, and
                // its failures are not caught by the runCatching around it.
                fetchPrivacyPolicy()
                // Example: remote config init returned false or failed, so the location worker is
                // not scheduled, but the other steps still ran.
                if (isRemoteConfigActive) {
                    scheduleWorker()
                }
            }.onFailure {
                resultFlow.emit(InitResult(Response.Error(it)))
            }
        }
    }

    // Only the first emitted value is used. Both a null value and an exception while reading lead
    // to onFailure, so the caller always gets exactly one of the two callbacks.
    private fun loadUserSettings(
        onSettings: (GdprUserSettings) -> Unit,
        onFailure: () -> Unit
    ) {
        viewModelScope.launch {
            runCatching {
                gdprPersistence
                    .getUserSettingsIncludingWhenIsEmpty()
                    .firstOrNull()
                    .let { gdprUserSettings ->
                        if (gdprUserSettings != null) {
                            onSettings(gdprUserSettings)
                        } else {
                            onFailure()
                        }
                    }
            }.onFailure {
                onFailure()
            }
        }
    }

    // The first element comes from the policy URL and the second from the provider alone, without
    // the DTO.
    private fun buildVersionPair(
        privacyPolicyDTO: PrivacyPolicyDTO
    ): Pair<String?, String?> = Pair(
        first = resolvePrivacyVersion(privacyPolicyDTO.url),
        second = resolveProfilingVersion()
    )

    private fun resolvePrivacyVersion(privacyPolicyUrl: String) =
        gdprRemoteVersionProvider.getVersionPrivacyPolicy(privacyPolicyUrl)

    private fun resolveProfilingVersion() =
        gdprRemoteVersionProvider.getVersionProfiling()

    // Remote config is awaited first because its result decides scheduling. The waiting setup
    // coroutine is launched before the engine start, and the start runs in its own job.
    private fun startSetupFlow() {
        viewModelScope.launch {
            val isRemoteConfigActive = initRemoteConfig()
            runSetup(isRemoteConfigActive)
            refreshJob?.cancel()
            refreshJob = viewModelScope.launch {
                dcApiEngine.start()
            }
        }
    }

    // Looks up the stored version by the current country code. Example: granted with version "3"
    // for that code emits Success with "3" and the current profiling version. Granted but with no
    // entry or a blank version, or not granted, emits the connection error.
    private fun checkGdprSettings() = loadUserSettings(
        onSettings = {
            val version = it.privacyPolicy.versionByCountry[countryCodeForCurrentCountry]?.version
            viewModelScope.launch {
                when {
                    it.privacyPolicy.wasGranted &&
                        !version.isNullOrBlank() -> {
                        resultFlow.emit(
                            InitResult(
                                Response.Success,
                                GdprConfigurationData(
                                    version,
                                    resolveProfilingVersion()
                                )
                            )
                        )
                    }
                    else -> {
                        resultFlow.emit(
                            InitResult(
                                Response.Error(Throwable(CONNECTION_ERROR))
                            )
                        )
                    }
                }
            }
        },
        onFailure = {
            viewModelScope.launch {
                resultFlow.emit(InitResult(Response.Error(Throwable(CONNECTION_ERROR))))
            }
        }
    )

    // The message is shared by every offline failure, whatever the actual cause.
    private companion object {
        const val CONNECTION_ERROR = "No Connection Error"
    }
}
