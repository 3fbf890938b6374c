/*
 * Fixed user actions, each with a numeric index and lowercase description.
 */
package it.jalvatia.android.data.model.identities

enum class UserAction(
    val index: Int,
    val description: String
) {
    UNKNOWN(0, "unknown"),
    REGISTER(1, "register"),
    LOGIN(2, "login"),
    UNREGISTER(3, "unregister");
}
