package com.melmerio.sdk.model

import com.melmerio.sdk.networking.device.data.ActiveAppDTO
import com.melmerio.sdk.networking.device.data.DeviceNetworkInfoDTO

/**
 * A record of the active apps on the device.
 *
 * @property createdAt The date when this record was first created
 * @property updatedAt The date when this record was updated the last time
 * @property networkId  The Network Id used for this record
 * @property deviceIdentifier The device id associated with this record
 * @property activeApps A list of bundle ids which are installed and running the SDK on the device
 */
public class DeviceNetworkInfo (
    public val createdAt: String,
    public val updatedAt: String,
    public val networkId: String,
    public val deviceIdentifier: String,
    public val activeApps: List<ActiveApp>
) {
    public companion object {
        /**
         * A null activeApps list in the DTO becomes an empty list, so the model's list is never
         * null.
         */
        public fun fromDto(dto: DeviceNetworkInfoDTO) : DeviceNetworkInfo {

            return DeviceNetworkInfo(
                dto.createdAt,
                dto.updatedAt,
                dto.networkId,
                dto.deviceIdentifier,
                dto.activeApps?.map {
                    ActiveApp(it.bundleId)
                } ?: emptyList()
            )
        }

        /**
         * Always writes a list, possibly empty. A DTO read with null activeApps therefore comes
         * back with an empty list, not null.
         */
        public fun toDto(deviceNetworkInfo: DeviceNetworkInfo) : DeviceNetworkInfoDTO {
            return DeviceNetworkInfoDTO(
                createdAt = deviceNetworkInfo.createdAt,
                updatedAt = deviceNetworkInfo.updatedAt,
                networkId = deviceNetworkInfo.networkId,
                deviceIdentifier = deviceNetworkInfo.deviceIdentifier,
                activeApps = deviceNetworkInfo.activeApps.map {
                    ActiveAppDTO(
                        bundleId = it.bundleId
                    )
                }
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceNetworkInfo) return false

        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (networkId != other.networkId) return false
        if (deviceIdentifier != other.deviceIdentifier) return false
        // List equality is order-sensitive, so the same apps in a different order make the records
        // unequal.
        if (activeApps != other.activeApps) return false

        return true
    }

    /**
     * Combines the same five fields as equals, including the ordered activeApps list.
     */
    override fun hashCode(): Int {
        var result = createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + networkId.hashCode()
        result = 31 * result + deviceIdentifier.hashCode()
        result = 31 * result + activeApps.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeviceNetworkInfo(createdAt=$createdAt, updatedAt=$updatedAt, networkId=$networkId, deviceIdentifier=$deviceIdentifier, activeApps=$activeApps)"
    }


}
