/*
 * Writes a muid and a user creation date for each country into one preferences file, each under a
 * key built from the country code, using apply so the write is queued to disk asynchronously.
 */
package com.melretec.networking.service.mobileuser.userInfo

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.melretec.core.Country

internal class MuidPreferenceStore(context: Context) : UserInfoWriter {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("com.melretec.apiorchestration.prefs", Context.MODE_PRIVATE)

    @SuppressLint("CommitPrefEdits")
    override fun storeMuid(country: Country, muid: String) {
        val editor = prefs.edit()
        editor.putString(muidKey(country), muid)
        editor.apply()
    }

    @SuppressLint("CommitPrefEdits")
    override fun storeUserCreationDate(country: Country, creationDate: String?) {
        // A null date returns early and leaves any stored date in place.
        creationDate ?: return

        val editor = prefs.edit()
        editor.putString(creationDateKey(country), creationDate)
        editor.apply()
    }
}
