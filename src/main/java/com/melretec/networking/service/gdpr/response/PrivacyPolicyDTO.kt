package com.melretec.networking.service.gdpr.response

import com.google.gson.annotations.SerializedName

/** The privacy policy in force: where its document is (its version is read from the URL). */
data class PrivacyPolicyDTO(@SerializedName("url") val url: String = "")

/** One entry of a privacy policy response. */
data class ProvacyPolicyWrapper(@SerializedName("PrivacyPolicy") val data: PrivacyPolicyDTO)
