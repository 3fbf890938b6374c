/*
 * Pairs a check status with optional GDPR user settings.
 */
package it.jalvatia.android.ui.splashsequantial

import it.jalvatia.android.utils.gdpr.GdprUserSettings

data class CheckResult(
    val result: CheckStatus,
    val gdprUserSettings: GdprUserSettings? = null,
)
