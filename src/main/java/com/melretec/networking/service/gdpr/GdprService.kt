package com.melretec.networking.service.gdpr

import com.melretec.networking.service.gdpr.response.PrivacyPolicyDTO

/** The privacy policy (GDPR) of the newest generation. */
interface GdprService {
    suspend fun getPrivacyPolicy(): Result<PrivacyPolicyDTO>
}
