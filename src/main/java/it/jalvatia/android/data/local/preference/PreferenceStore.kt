/*
 * Wraps one SharedPreferences file with typed getters and setters grouped by feature, every key
 * sharing one prefix. Writes go through apply(), so they reach memory at once and disk in the
 * background. Missing keys read as defaults that differ per key: mostly false or 0, but true for
 * the three push category switches, the viewer hint and each retailer's reminders. The clear and
 * reset methods remove keys, so the next read returns the default again.
 */
package it.jalvatia.android.data.local.preference

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's own settings and flags, kept in the app's default preferences file: consent, push
 * settings, the install referrer and advertising id, the login refresh session, the Bluetooth and
 * background-location permission prompts, onboarding choices, viewer tutorial and hints, feature
 * discovery and tooltips. Every read goes to the file, so all holders see the same values.
 */
@Singleton
class PreferenceStore @Inject constructor(@ApplicationContext context: Context) {

    /**
     * Same file name and mode that PreferenceManager uses for the default preferences, so code
     * reading them through that API sees these values.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /**
     * False unless the caller passes a default; a key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    private fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    private fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    private fun getInt(key: String, default: Int = 0): Int = prefs.getInt(key, default)

    private fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    /**
     * All keys go in one editor and one apply, so readers never see the group half removed.
     */
    private fun remove(vararg keys: String) = prefs.edit().apply { keys.forEach { remove(it) } }.apply()

    // Consent

    val hasConsent: Boolean
        get() = getBoolean(KEY_USER_CONSENT)

    fun setUserConsent(value: Boolean) = putBoolean(KEY_USER_CONSENT, value)

    fun setPersonalizedAds(value: Boolean) = putBoolean(KEY_PERSONALIZED_ADS, value)

    /** Forgets the consent choices, so the user is asked again. */
    fun clear() = remove(KEY_USER_CONSENT, KEY_PERSONALIZED_ADS)

    // Everything

    /** Empties the whole file. */
    fun clearPreferences() {
        // Removes every key in the file, including any that other code wrote to the same default
        // preferences.
        prefs.edit().clear().apply()
    }

    // Install referrer and advertising id

    fun markSent() = putBoolean(KEY_REFERRER_SENT, true)

    fun isSent(): Boolean = getBoolean(KEY_REFERRER_SENT)

    fun saveAdvertisingId(advertisingId: String) = prefs.edit().putString(KEY_ADVERTISING_ID, advertisingId).apply()

    // Push settings

    fun setPushEnabled(value: Boolean) = putBoolean(KEY_PUSH_ENABLED, value)

    /**
     * Defaults to false, so before any state is stored this reads as disabled;
     * hasPushPermissionStatus tells that apart from an explicit false.
     */
    fun isPushEnabled(): Boolean = getBoolean(KEY_PUSH_ENABLED)

    /** True once a push permission state has been stored. */
    fun hasPushPermissionStatus(): Boolean = prefs.contains(KEY_PUSH_ENABLED)

    fun getPushCount(): Int = getInt(KEY_PUSH_COUNT)

    fun setPushCount(countId: Int) = putInt(KEY_PUSH_COUNT, countId)

    /**
     * Defaults to true: the expiry, preferred-retailer and saved-search push options count as on
     * until one is stored as false.
     */
    fun isExpirationEnabled(): Boolean = getBoolean(KEY_PUSH_EXPIRATION, true)

    fun setExpirationEnabled(value: Boolean) = putBoolean(KEY_PUSH_EXPIRATION, value)

    fun isPreferredRetailersSettingEnabled(): Boolean = getBoolean(KEY_PUSH_PREFERRED_RETAILERS, true)

    fun setPreferredRetailersEnabled(value: Boolean) = putBoolean(KEY_PUSH_PREFERRED_RETAILERS, value)

    fun isSavedSearchesSettingEnabled(): Boolean = getBoolean(KEY_PUSH_SAVED_SEARCHES, true)

    fun setSavedSearchesEnabled(value: Boolean) = putBoolean(KEY_PUSH_SAVED_SEARCHES, value)

    // Onboarding

    fun setCategoryMask(mask: Int) = putInt(KEY_CATEGORY_MASK, mask)

    fun isChooseRetailersFlagSet(): Boolean = getBoolean(KEY_CHOOSE_RETAILERS)

    fun setChooseRetailersFlag(value: Boolean) = putBoolean(KEY_CHOOSE_RETAILERS, value)

    fun resetChooseRetailersPreferences() = remove(KEY_CHOOSE_RETAILERS)

    fun clearSavedRetailers() = remove(KEY_SAVED_RETAILERS)

    // Background location permission dialog

    fun saveBackgroundPermissionDialogDate(date: String) =
        prefs.edit().putString(KEY_BACKGROUND_DIALOG_DATE, date).apply()

    /**
     * Null until a date is saved or after it is cleared; the string is stored as given, with no
     * format check.
     */
    fun getBackgroundPermissionDialogDate(): String? = prefs.getString(KEY_BACKGROUND_DIALOG_DATE, null)

    /**
     * Tests whether the key exists, not its value, so any saved date counts and clearing makes
     * this false again.
     */
    fun hasBackgroundPermissionDialogBeenShown(): Boolean = prefs.contains(KEY_BACKGROUND_DIALOG_DATE)

    fun clearBackgroundPermissionDialogDate() = remove(KEY_BACKGROUND_DIALOG_DATE)

    // Viewer

    fun hasSeenTutorial(): Boolean = getBoolean(KEY_VIEWER_TUTORIAL_SEEN)

    fun setTutorialSeen(value: Boolean) = putBoolean(KEY_VIEWER_TUTORIAL_SEEN, value)

    /**
     * Resets the tutorial and the dismissed hint, but leaves the show-hint flag and the launch
     * count.
     */
    fun resetTutorial() = remove(KEY_VIEWER_TUTORIAL_SEEN, KEY_VIEWER_HINT_DISMISSED)

    /**
     * Defaults to true, so the hint shows until the flag is stored as false.
     */
    fun shouldShowHint(): Boolean = getBoolean(KEY_VIEWER_SHOW_HINT, true)

    fun isHintDismissed(): Boolean = getBoolean(KEY_VIEWER_HINT_DISMISSED)

    fun getViewerLaunchCount(): Int = getInt(KEY_VIEWER_LAUNCH_COUNT)

    /**
     * After this, shouldShowHint reads true and isHintDismissed reads false again.
     */
    fun resetViewerFlags() = remove(KEY_VIEWER_SHOW_HINT, KEY_VIEWER_HINT_DISMISSED)

    fun clearViewerCache() = remove(KEY_VIEWER_LAUNCH_COUNT)

    /**
     * Removes every viewer key, the union of what resetTutorial, resetViewerFlags and
     * clearViewerCache remove.
     */
    fun clearViewerState() = remove(KEY_VIEWER_TUTORIAL_SEEN, KEY_VIEWER_SHOW_HINT,
        KEY_VIEWER_HINT_DISMISSED, KEY_VIEWER_LAUNCH_COUNT)

    /** Set by the user to use the viewer's storage features without the storage permission. */
    fun isStorageOverrideEnabled(): Boolean = getBoolean(KEY_STORAGE_OVERRIDE)

    // Feature discovery and tooltips

    fun markStoragePermissionDenied() = putBoolean(KEY_STORAGE_FEATURE_DISMISSED, true)

    /**
     * Set only by markStoragePermissionDenied; no method here writes it back to false.
     */
    fun isStorageFeatureDismissed(): Boolean = getBoolean(KEY_STORAGE_FEATURE_DISMISSED)

    fun getStorageFeatureCount(): Int = getInt(KEY_STORAGE_FEATURE_COUNT)

    fun setStorageFeatureCount(count: Int) = putInt(KEY_STORAGE_FEATURE_COUNT, count)

    fun markFeatureDiscoveryShown() = putBoolean(KEY_FEATURE_DISCOVERY_SHOWN, true)

    fun isFeatureDiscoveryShown(): Boolean = getBoolean(KEY_FEATURE_DISCOVERY_SHOWN)

    /** Forgets which tooltips were shown, so they show again. */
    fun clearTooltipFlags() {
        prefs.edit().apply {
            // Key names come from prefs.all before anything is removed; every key that starts with
            // TOOLTIP_PREFIX goes in one apply, and other keys stay.
            prefs.all.keys.filter { it.startsWith(TOOLTIP_PREFIX) }.forEach { remove(it) }
        }.apply()
    }

    // Bluetooth permission prompt

    fun getShownCount(): Int = getInt(KEY_BT_SHOWN_COUNT)

    /**
     * Increments the stored value; a missing key reads as 0, so the first call stores 1.
     */
    fun markShown() = putInt(KEY_BT_SHOWN_COUNT, getShownCount() + 1)

    /**
     * Floors at zero: from 3 it stores 2, from 0 it stores 0 instead of -1.
     */
    fun decrementShownCount() = putInt(KEY_BT_SHOWN_COUNT, (getShownCount() - 1).coerceAtLeast(0))

    fun resetShownCount() = remove(KEY_BT_SHOWN_COUNT)

    fun isDismissed(): Boolean = getBoolean(KEY_BT_DISMISSED)

    fun resetDismissed() = remove(KEY_BT_DISMISSED)

    fun getClickCount(): Int = getInt(KEY_BT_CLICK_COUNT)

    fun resetClickCount() = remove(KEY_BT_CLICK_COUNT)

    fun getSessionCount(): Int = getInt(KEY_BT_SESSION_COUNT)

    fun clearSessionCount() = remove(KEY_BT_SESSION_COUNT)

    fun isFirstLaunch(): Boolean = getBoolean(KEY_BT_FIRST_LAUNCH)

    /** Whether the Bluetooth rationale has been shown. */
    fun isEnabled(): Boolean = getBoolean(KEY_BT_RATIONALE_SHOWN)

    /**
     * Removes every Bluetooth prompt key, so the counts read 0 and the flags false; other settings
     * stay.
     */
    fun clearAll() = remove(KEY_BT_SHOWN_COUNT, KEY_BT_DISMISSED, KEY_BT_CLICK_COUNT,
        KEY_BT_SESSION_COUNT, KEY_BT_FIRST_LAUNCH, KEY_BT_RATIONALE_SHOWN)

    // Login refresh session

    fun isLoginSessionActive(): Boolean = getBoolean(KEY_LOGIN_SESSION_ACTIVE)

    fun getLoginAttemptCount(): Int = getInt(KEY_LOGIN_ATTEMPT_COUNT)

    fun getLoginAttemptLimit(): Int = getInt(KEY_LOGIN_ATTEMPT_LIMIT)

    fun getLoginRetryCount(): Int = getInt(KEY_LOGIN_RETRY_COUNT)

    /**
     * The same read-then-store increment as markShown, starting from 0 when the key is missing.
     */
    fun incrementLoginRetryCount() = putInt(KEY_LOGIN_RETRY_COUNT, getLoginRetryCount() + 1)

    fun hasPendingLoginRefresh(): Boolean = getBoolean(KEY_LOGIN_REFRESH_PENDING)

    fun isWaitingForLogin(): Boolean = getBoolean(KEY_LOGIN_WAITING)

    fun isLoginFlowDone(): Boolean = getBoolean(KEY_LOGIN_DONE)

    /**
     * Both flags go in one editor and one apply, so a reader never sees one set without the other.
     */
    fun markLoginRefreshStarted() = prefs.edit().putBoolean(KEY_LOGIN_WAITING, true)
        .putBoolean(KEY_LOGIN_REFRESH_PENDING, true).apply()

    /**
     * Sets done and clears pending together; the waiting flag stays true until clearLoginSession
     * or markLoggedOut removes it.
     */
    fun markLoginRefreshed() = prefs.edit().putBoolean(KEY_LOGIN_DONE, true)
        .putBoolean(KEY_LOGIN_REFRESH_PENDING, false).apply()

    /**
     * Only the in-flight refresh state and the retry count go; the done and active flags stay.
     */
    fun clearLoginSession() = remove(KEY_LOGIN_WAITING, KEY_LOGIN_REFRESH_PENDING, KEY_LOGIN_RETRY_COUNT)

    /**
     * With both keys removed, the count and the limit read 0, the getInt default.
     */
    fun resetLoginAttempts() = remove(KEY_LOGIN_ATTEMPT_COUNT, KEY_LOGIN_ATTEMPT_LIMIT)

    /**
     * Removes every login key except the attempt count and limit, which only resetLoginAttempts
     * removes.
     */
    fun markLoggedOut() = remove(KEY_LOGIN_SESSION_ACTIVE, KEY_LOGIN_WAITING, KEY_LOGIN_REFRESH_PENDING,
        KEY_LOGIN_DONE, KEY_LOGIN_RETRY_COUNT)

    // Shopping list reminders

    /** Whether the shopping list reminders of [retailerId] are on (they are unless turned off). */
    fun isRetailerEnabled(retailerId: Int): Boolean = getBoolean(KEY_RETAILER_ALERT_PREFIX + retailerId, true)

    private companion object {
        // Shared prefix of every key; changing it would leave all values stored under the old
        // names unread.
        const val P = "dvc_manhattan."
        const val KEY_USER_CONSENT = P + "userConsent"
        const val KEY_PERSONALIZED_ADS = P + "personalizedAds"
        const val KEY_REFERRER_SENT = P + "installReferrerSent"
        const val KEY_ADVERTISING_ID = P + "advertisingId"
        const val KEY_PUSH_ENABLED = P + "pushEnabled"
        const val KEY_PUSH_COUNT = P + "pushCount"
        const val KEY_PUSH_EXPIRATION = P + "pushExpiration"
        const val KEY_PUSH_PREFERRED_RETAILERS = P + "pushPreferredRetailers"
        const val KEY_PUSH_SAVED_SEARCHES = P + "pushSavedSearches"
        const val KEY_CATEGORY_MASK = P + "categoryMask"
        const val KEY_CHOOSE_RETAILERS = P + "chooseRetailersDone"
        const val KEY_SAVED_RETAILERS = P + "savedRetailers"
        const val KEY_BACKGROUND_DIALOG_DATE = P + "backgroundPermissionDialogDate"
        const val KEY_VIEWER_TUTORIAL_SEEN = P + "viewerTutorialSeen"
        const val KEY_VIEWER_SHOW_HINT = P + "viewerShowHint"
        const val KEY_VIEWER_HINT_DISMISSED = P + "viewerHintDismissed"
        const val KEY_VIEWER_LAUNCH_COUNT = P + "viewerLaunchCount"
        const val KEY_STORAGE_OVERRIDE = P + "storageOverride"
        const val KEY_STORAGE_FEATURE_DISMISSED = P + "storageFeatureDismissed"
        const val KEY_STORAGE_FEATURE_COUNT = P + "storageFeatureCount"
        const val KEY_FEATURE_DISCOVERY_SHOWN = P + "featureDiscoveryShown"
        // A prefix, not a full key: clearTooltipFlags removes every key that starts with it.
        const val TOOLTIP_PREFIX = P + "tooltip."
        const val KEY_BT_SHOWN_COUNT = P + "bluetoothShownCount"
        const val KEY_BT_DISMISSED = P + "bluetoothDismissed"
        const val KEY_BT_CLICK_COUNT = P + "bluetoothClickCount"
        const val KEY_BT_SESSION_COUNT = P + "bluetoothSessionCount"
        const val KEY_BT_FIRST_LAUNCH = P + "bluetoothFirstLaunch"
        const val KEY_BT_RATIONALE_SHOWN = P + "bluetoothRationaleShown"
        const val KEY_LOGIN_SESSION_ACTIVE = P + "loginSessionActive"
        const val KEY_LOGIN_ATTEMPT_COUNT = P + "loginAttemptCount"
        const val KEY_LOGIN_ATTEMPT_LIMIT = P + "loginAttemptLimit"
        const val KEY_LOGIN_RETRY_COUNT = P + "loginRetryCount"
        const val KEY_LOGIN_REFRESH_PENDING = P + "loginRefreshPending"
        const val KEY_LOGIN_WAITING = P + "loginWaiting"
        const val KEY_LOGIN_DONE = P + "loginDone"
        // Joined with the retailer id, so retailer 42 reads the key KEY_RETAILER_ALERT_PREFIX +
        // "42".
        const val KEY_RETAILER_ALERT_PREFIX = P + "shoppingListAlert."
    }
}
