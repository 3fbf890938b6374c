/*
 * Reads the cuid, country and uid strings from one preferences file, each null when absent, and
 * removes a named key by queuing the deletion with apply.
 */
package com.melretec.networking.service.mobileuser.userInfo.marketplacemigration

import android.content.Context

internal class UserIdMigrationPrefs(
    context: Context,
) : UserIdMigrationSource {
    private val prefs =
        context.getSharedPreferences("com.melmerio.useridmigration", Context.MODE_PRIVATE)

    override fun getCuid(): String? {
        return prefs.getString("cuid", null)
    }

    override fun getCountry(): String? {
        return prefs.getString("country", null)
    }

    override fun getUid(): String? {
        return prefs.getString("uid", null)
    }

    /**
     * Removing a key that is not present leaves the file unchanged.
     */
    override fun remove(key: String) {
        val edit = prefs.edit()
        edit.remove(key)
        edit.apply()
    }

    companion object
}
