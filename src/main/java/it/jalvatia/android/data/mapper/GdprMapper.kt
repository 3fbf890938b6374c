/*
 * Converts between GdprPermission entities and PrivacyPermission consent models.
 * flattenPermissions and privacyPolicyPermissions expand a model into one entity per country.
 * groupByType collapses entities back into one model per ConsentPurpose by matching entity names
 * to purpose codes and then calling toConsentMap.
 */
package it.jalvatia.android.data.mapper

import it.jalvatia.android.utils.gdpr.ConsentPurpose
import it.jalvatia.android.utils.gdpr.PrivacyPermission
import it.jalvatia.android.utils.gdpr.PrivacyVersion
import it.jalvatia.dataaccess.entity.gdpr.permission.GdprPermission

/**
 * True when any entity's name equals some ConsentPurpose code; an empty list gives false.
 */
internal fun hasGdprPermission(permissions: List<GdprPermission>) =
    permissions.any { permission ->
        ConsentPurpose
            .values()
            .map { it.code }
            .contains(permission.name)
    }

internal fun filterByPurpose(
    permissions: List<GdprPermission>,
    purpose: ConsentPurpose
) = permissions.filter { purpose.code == it.name }

/**
 * Emits one entity per versionByCountry entry, and all of them share the type name and the granted
 * flag; for example, two countries give two entities and an empty map gives none.
 */
private fun permissionsFor(
    privacy: PrivacyPermission,
    type: String
) = privacy.versionByCountry.map { (country, version) ->
    GdprPermission().apply {
        name = type
        // The qualifier is required because the destructured lambda parameter version shadows the
        // entity property.
        this.version = version.version
        countryCode = country
        granted = privacy.wasGranted
        sent = version.wasSent
    }
}

internal fun permissionsOf(
    privacy: PrivacyPermission,
    purpose: ConsentPurpose
) = permissionsFor(privacy, purpose.code)

internal fun privacyPolicyPermissions(
    privacy: PrivacyPermission
) = permissionsFor(privacy, "PRIVACY_POLICY")

internal fun flattenPermissions(privacy: Map<ConsentPurpose, PrivacyPermission>) =
    privacy.flatMap { (purpose, details) -> permissionsOf(details, purpose) }

internal fun groupByType(permissions: List<GdprPermission>) =
    ConsentPurpose.values().filter {
        hasGdprPermission(permissions)
    }.map { purpose ->
        purpose to filterByPurpose(permissions, purpose)
            .toConsentMap()
    }.toMap()

/**
 * Duplicate country codes keep the last entity's version, and granted comes from the last entity
 * alone; an empty list gives an empty, ungranted model.
 */
internal fun List<GdprPermission>.toConsentMap() =
    if (isEmpty()) {
        PrivacyPermission(emptyMap(), false)
    } else {
        PrivacyPermission(
            map { it.countryCode to PrivacyVersion(it.version, it.sent) }.toMap(),
            last().granted
        )
    }

/**
 * Produces the same result as toConsentMap.
 */
internal fun List<GdprPermission>.toConsentMapWithFlag() =
    if (isEmpty()) {
        PrivacyPermission(emptyMap(), false)
    } else {
        PrivacyPermission(
            map { it.countryCode to PrivacyVersion(it.version, it.sent) }.toMap(),
            last().granted
        )
    }
