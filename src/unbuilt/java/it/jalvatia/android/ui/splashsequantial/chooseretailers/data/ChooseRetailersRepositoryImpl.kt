/*
 * Answers the choose-retailers flow's notification and preference questions: system notification
 * state through NotificationManagerCompat, an Android version check, and flag, reset and clear
 * operations forwarded to PreferenceStore.
 */
package it.jalvatia.android.ui.splashsequantial.chooseretailers.data

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.melretec.common.utils.isAndroid13OrAbove
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.ui.splashsequantial.chooseretailers.domain.repository.ChooseRetailersRepository

/**
 * Data implementation of [ChooseRetailersRepository].
 *
 * Wraps [NotificationManagerCompat] and delegates preference persistence to [PreferenceStore].
 *
 * @param context Context used to query [NotificationManagerCompat].
 * @param preferences Preference storage.
 */
class ChooseRetailersRepositoryImpl(
    private val context: Context,
    private val preferences: PreferenceStore,
) : ChooseRetailersRepository {

    /**
     * Returns a lambda rather than a value, so notification state is read each time the caller
     * invokes it, not when this method is called.
     */
    override fun notificationsEnabledCheck(): () -> Boolean = {
        NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Reports only whether the device runs Android 13 or above; it does not query any permission.
     */
    override fun isSystemNotificationsAllowed(): Boolean = isAndroid13OrAbove

    override fun isPreferencesFlagSet(): Boolean = preferences.isChooseRetailersFlagSet()

    override fun setPreferencesFlag(value: Boolean) = preferences.setChooseRetailersFlag(value)

    override fun resetPreferences() = preferences.resetChooseRetailersPreferences()

    override fun clearSavedRetailers() = preferences.clearSavedRetailers()
}
