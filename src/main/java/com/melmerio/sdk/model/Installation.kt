/*
 * Describes one app installation as fifteen nullable fields, each defaulting to null. Identity
 * rests on networkId and installationId alone: equals ignores the other thirteen fields, while
 * hashCode and toString walk all fifteen in declaration order.
 */
package com.melmerio.sdk.model

class Installation @JvmOverloads constructor(
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val installationId: String? = null,
    val networkId: String? = null,
    val appBuild: String? = null,
    val appVersion: String? = null,
    val osVersion: String? = null,
    val sdkVersion: String? = null,
    val platform: String? = null,
    val timezone: String? = null,
    val notificationPermission: Boolean? = null,
    val profilingPermission: Boolean? = null,
    val locationPermissionExtended: String? = null,
    val interestBasedAdvPermission: Boolean? = null,
    val locationAccuracy: String? = null
) {

    /**
     * Two instances with installationId "a", networkId null and different appVersion values
     * compare equal, because null == null holds for a key. Any non-Installation argument,
     * including null, gives false.
     */
    override fun equals(other: Any?): Boolean {
        return other is Installation
                && networkId == other.networkId
                && installationId == other.installationId
    }

    override fun hashCode(): Int {
        // Each field counts as 0 when null, so an instance with every field null hashes to 0.
        var result = createdAt?.hashCode() ?: 0
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (installationId?.hashCode() ?: 0)
        // networkId is added without a preceding multiplication
        result = result + (networkId?.hashCode() ?: 0)
        result = 31 * result + (appBuild?.hashCode() ?: 0)
        result = 31 * result + (appVersion?.hashCode() ?: 0)
        result = 31 * result + (osVersion?.hashCode() ?: 0)
        result = 31 * result + (sdkVersion?.hashCode() ?: 0)
        result = 31 * result + (platform?.hashCode() ?: 0)
        result = 31 * result + (timezone?.hashCode() ?: 0)
        result = 31 * result + (notificationPermission?.hashCode() ?: 0)
        result = 31 * result + (profilingPermission?.hashCode() ?: 0)
        result = 31 * result + (locationPermissionExtended?.hashCode() ?: 0)
        result = 31 * result + (interestBasedAdvPermission?.hashCode() ?: 0)
        result = 31 * result + (locationAccuracy?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Installation(createdAt=$createdAt, updatedAt=$updatedAt, installationId=$installationId, " +
                "networkId=$networkId, appBuild=$appBuild, appVersion=$appVersion, osVersion=$osVersion, " +
                "sdkVersion=$sdkVersion, platform=$platform, timezone=$timezone, " +
                "notificationPermission=$notificationPermission, profilingPermission=$profilingPermission, " +
                "locationPermissionExtended=$locationPermissionExtended, " +
                "interestBasedAdvPermission=$interestBasedAdvPermission, locationAccuracy=$locationAccuracy)"
    }

    /**
     * The empty companion gives Installation.Companion as a target for extension functions.
     */
    companion object
}
