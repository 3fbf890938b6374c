/*
 * Holds an admin and a global token string, and toString labels them as TokensFromFirebase.
 */
package it.jalvatia.android.ui.launchers.pushes.services

data class FirebaseTokens(
    val admin: String,
    val global: String
) {
    override fun toString(): String = "TokensFromFirebase(admin=$admin, global=$global)"
}
