/*
 * Keeps a StreamFully client's user, country and profiling permission in line with consent.
 * onConsentChanged moves the state through grantProfiling, denyProfiling or resetToStart, and most
 * of these moves go through applyConsentState, which rebuilds the user from the new state.
 * initialize creates the client once and reapplies the state passed to the constructor, so every
 * method that touches the client needs it to have run.
 */
package it.jalvatia.android.analytics.streamfully

import com.melmerio.streamfully.EnvType
import com.melmerio.streamfully.StreamFullyClient
import com.melmerio.streamfully.StreamFullyFactory
import com.melmerio.streamfully.User
import com.melmerio.streamfully.events.StreamFullyEvent
import com.melretec.core.CountryCodes
import com.melretec.location.position.country.usecases.CountryReader
import it.jalvatia.android.analytics.ConsentState
import it.jalvatia.android.analytics.streamfully.domain.AppNameProvider
import it.jalvatia.android.sdk.domain.getter.DomainGetter
import it.jalvatia.android.utils.gdpr.ConsentPurpose
import it.jalvatia.android.utils.gdpr.hasValue
import it.jalvatia.android.utils.gdpr.isGranted
import it.jalvatia.android.utils.viewability.ClientIdProvider

internal class StreamFullyConsentManager(
    private val userIdProvider: AppNameProvider,
    private val viewabilityProvider: ClientIdProvider,
    private val factory: StreamFullyFactory,
    private val envType: EnvType,
    private val userProfileUseCase: CountryReader,
    private val userIdGetter: DomainGetter,
    private var consentState: ConsentState
) : StreamFullyConsentHandler {

    /**
     * Created in initialize; any access before that throws.
     */
    private lateinit var client: StreamFullyClient
    /**
     * Must stay declared before the init block: Kotlin runs initializers in order, so a later
     * declaration would reset this flag to false after initialize.
     */
    private var initialized = false

    init {
        initialize()
    }

    /**
     * A denied user still carries the client id, under the fixed user name "denied".
     */
    private fun buildDeniedUser(): User = User.Factory.build(userName = "denied", clientUserId = viewabilityProvider.getClientId())

    /**
     * A null country leaves the client's previous country in place.
     */
    private fun applyUser(user: User, country: String? = null) {
        client.user = user
        country?.let { client.country = it }
    }

    /**
     * From START only the state field changes, so the user is not rebuilt; from DENIED nothing is
     * touched, including the permission.
     */
    private fun denyProfiling() {
        when (consentState) {
            ConsentState.UNKNOWN -> applyConsentState(ConsentState.DENIED)
            ConsentState.START -> consentState = ConsentState.DENIED
            ConsentState.GRANTED -> applyConsentState(ConsentState.DENIED)
            ConsentState.DENIED -> return
        }
        client.profilingPermission = false
    }

    /**
     * Every state other than GRANTED rebuilds the user as granted before the permission is set; a
     * state that is already granted returns early.
     */
    private fun grantProfiling() {
        when (consentState) {
            ConsentState.UNKNOWN,
            ConsentState.START,
            ConsentState.DENIED -> applyConsentState(ConsentState.GRANTED)

            ConsentState.GRANTED -> return
        }

        client.profilingPermission = true
    }

    /**
     * Used when no profiling choice exists; the profiling permission is left as it was.
     */
    private fun resetToStart() {
        if (consentState == ConsentState.START) return
        applyConsentState(ConsentState.START)
    }

    /**
     * Falls back to a user with only the client id when the country is missing, when toIsoCode
     * yields null, or when either read throws a RuntimeException.
     */
    private fun resolveGrantedUser(): User {
        return try {
            val country = userProfileUseCase.read().getOrNull() ?: return User.Factory
                .buildWithOnlyClientUserId(viewabilityProvider.getClientId())

            val apiUserId = userIdGetter.get().toIsoCode(country) ?: return User.Factory
                .buildWithOnlyClientUserId(viewabilityProvider.getClientId())

            User.Factory.build(userName = apiUserId, clientUserId = viewabilityProvider.getClientId())
        } catch (e: RuntimeException) {
            User.Factory.buildWithOnlyClientUserId(viewabilityProvider.getClientId())
        }
    }

    override fun reapplyState() = applyConsentState(consentState)

    override fun onConsentChanged(granted: Boolean, rawStates: Map<ConsentPurpose, Boolean>) {
        // Only the profiling purpose matters here; an absent entry counts as no decision rather
        // than as a refusal.
        if (rawStates.hasValue(purpose = ConsentPurpose.PROFILING)) {
            if (rawStates.isGranted(purpose = ConsentPurpose.PROFILING)) {
                grantProfiling()
            } else {
                denyProfiling()
            }
        } else {
            resetToStart()
        }
    }

    override fun initialize() {
        if (initialized) return
        client = factory.get(userName = userIdProvider.get(), environment = envType)
        reapplyState()
        initialized = true
    }

    override fun isEnabled(): Boolean = initialized

    override fun process(event: StreamFullyEvent) = client.process(event)

    /**
     * The state is stored before the user is chosen: UNKNOWN and START give a user with only the
     * client id, DENIED gives the denied user, and GRANTED gives the resolved user.
     */
    fun applyConsentState(state: ConsentState) {
        consentState = state
        val country = userProfileUseCase.read().getOrNull()
        val countryCode = country?.let { CountryCodes.toCountryCode(it) }

        val user: User = when (consentState) {
            ConsentState.UNKNOWN,
            ConsentState.START -> User.Factory.buildWithOnlyClientUserId(viewabilityProvider.getClientId())

            ConsentState.DENIED -> buildDeniedUser()
            ConsentState.GRANTED -> resolveGrantedUser()
        }
        applyUser(user = user, country = countryCode)
    }

    companion object
}
