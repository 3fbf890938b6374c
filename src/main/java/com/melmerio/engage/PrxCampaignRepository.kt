/*
 * Stores proximity campaigns through a DAO and turns each entity into a PrxCampaign by parsing its
 * data and openingHours JSON strings with Gson. Saving writes every campaign it is given. It then
 * deletes any stored campaign whose endDate is more than EXPIRATION_MAX_AGE in the past.
 */
package com.melmerio.engage

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaign
import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaignOpeningHours
import com.melmerio.sdk.proximity.entity.PrxCampaignPushData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class PrxCampaignRepository(private val dao: CampaignEntityDao) : PrxCampaignDataSource {
    override suspend fun getCampaigns(): List<PrxCampaign> {
        // A new Gson instance is created for each JSON field of each entity.
        return dao.getAll().map { entity ->
            PrxCampaign(
                appId = entity.appId,
                created = entity.created,
                data = Gson().fromJson(entity.data, PrxCampaignPushData::class.java),
                enabled = entity.enabled,
                endDate = entity.endDate,
                id = entity.id,
                message = entity.message,
                name = entity.name,
                openingHours = Gson().fromJson(
                    entity.openingHours,
                    PrxCampaignOpeningHours::class.java
                ),
                publishAt = entity.publishAt,
                regionType = entity.regionType,
                startDate = entity.startDate,
                status = entity.status,
                trigger = entity.trigger,
                triggerTimes = entity.triggerTimes,
                unpublishAt = entity.unpublishAt,
                oncePerLocation = entity.oncePerLocation,
                moreThanOnce = entity.moreThanOnce,
                cooldownSeconds = entity.cooldownSeconds,
            )
        }
    }

    /**
     * Pruning runs after the save, so a campaign that is already expired is removed in the same
     * call.
     */
    override suspend fun saveCampaigns(campaigns: List<PrxCampaign>) {
        dao.save(campaigns.map { it.toEntity() })
        deleteExpiredCampaigns()
    }

    suspend fun deleteExpiredCampaigns() {
        // Scans every stored entity, not only the ones just saved. An entity with no endDate, or
        // one that neither format can parse, is kept because the elvis yields false.
        dao.getAll().filter { entity ->
            val expirationDate = System.currentTimeMillis() - EXPIRATION_MAX_AGE
            val endDate = entity.endDate?.parseAsDate()
            endDate?.before(Date(expirationDate)) ?: false
        }.forEach { dao.delete(it) }
    }

    // Tries the date-only format first, then falls back to date with time.
    @SuppressLint("SimpleDateFormat")
    private fun String.parseAsDate(): Date? {
        val date = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(this)
        } catch (_: Exception) {
            null
        }
        return date ?: try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(this)
        } catch (_: Exception) {
            null
        }
    }

    private companion object {
        /**
         * 15 days in milliseconds: 15 × 24 × 60 × 60 × 1000 = 1,296,000,000.
         */
        private const val EXPIRATION_MAX_AGE = 15L * 24 * 60 * 60 * 1000
    }
}
