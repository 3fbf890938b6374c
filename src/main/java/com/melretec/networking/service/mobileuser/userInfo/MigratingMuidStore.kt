/*
 * Returns the per-country muid held in the current preferences file, after first handing any id
 * still stored under the legacy user id key in a second file to the injected writer and deleting
 * that legacy entry.
 */
package com.melretec.networking.service.mobileuser.userInfo

import android.content.Context
import android.content.SharedPreferences
import com.melretec.core.Country
import com.melretec.networkingcore.userInfo.UserInfoProvider

internal class MigratingMuidStore(
    context: Context,
    private val writer: UserInfoWriter,
) : UserInfoProvider {
    private val muidPrefs: SharedPreferences =
        context.getSharedPreferences("com.melretec.apiorchestration.prefs", Context.MODE_PRIVATE)
    private val legacyPrefs: SharedPreferences =
        context.getSharedPreferences("it.jalvatia.android.analytics.UserService.userPreferences", Context.MODE_PRIVATE)

    override fun getMuid(country: Country): String? {
        // A user id left in the legacy preferences is moved over before reading the current one
        val legacyMuid = legacyPrefs.getString(userIdKey(country), null)
        if (legacyMuid != null) {
            // The legacy entry is removed after the write, so a later read finds none, unless one
            // is written again, and skips this branch.
            migrateLegacyMuid(country, legacyMuid)
        }
        return muidPrefs.getString(muidKey(country), null)
    }

    private fun migrateLegacyMuid(country: Country, legacyMuid: String) {
        writer.storeMuid(country, legacyMuid)

        val editor = legacyPrefs.edit()
        editor.remove(userIdKey(country))
        editor.apply()
    }
}
