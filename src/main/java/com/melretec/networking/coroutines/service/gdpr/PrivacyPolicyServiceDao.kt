package com.melretec.networking.coroutines.service.gdpr

import com.melretec.networking.service.gdpr.response.PrivacyPolicyDTO

/** The privacy policy (GDPR) of a country. */
interface PrivacyPolicyServiceDao {
    suspend fun getPrivacyPolicy(): Result<PrivacyPolicyDTO>
}
