/*
 * Provides the user id only when the consent status is GRANTED; for any other status it returns
 * null without calling the network client.
 */
package it.jalvatia.android.ui.drawer.domain

import com.melretec.networking.NetworkClient
import it.jalvatia.android.cmp.data.ConsentStatus
import it.jalvatia.android.cmp.domain.ConsentStatusUseCase

class AppUserInfoRepository(
    private val client: NetworkClient,
    private val consentManager: ConsentStatusUseCase,
) : AppInfoUseCase {
    override suspend fun fetchUserId(): String? =
        when (consentManager.getConsentStatus()) {
            // obtain the user id only if consent has been granted
            ConsentStatus.GRANTED -> client.getUserId()
            else -> null
        }
}
