/*
 * Gathers the optional settings an addon may carry. Every field defaults to null, so a caller
 * names only the settings that apply; apart from type and the Int sessions, all fields are
 * Strings.
 */
package it.jalvatia.android.data.model

data class AddonSettings(
    val minFlyers: String? = null,
    val categoryId: String? = null,
    val maxCount: String? = null,
    val limit: String? = null,
    val title: String? = null,
    val layout: String? = null,
    val minGibs: String? = null,
    val dfpAdUnit: String? = null,
    val minStore: String? = null,
    val image: String? = null,
    val url: String? = null,
    val type: MemberGetMemberType? = null,
    val sessions: Int? = null
)
