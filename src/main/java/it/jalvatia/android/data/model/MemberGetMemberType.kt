package it.jalvatia.android.data.model

/**
 * MemberGetMemberType represents the different types of members.
 */
enum class MemberGetMemberType(val value: String) {
    /**
     * Each value is the constant's name in lowercase.
     */
    HOST("host"),
    GUEST("guest")
}
