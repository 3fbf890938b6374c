package it.jalvatia.android.utils.gdpr

/**
 * A consent purpose besides the privacy policy; code is the permission name stored in the
 * gdpr_permission table.
 */
enum class ConsentPurpose(val code: String) {
    PROFILING("PROFILING")
}
