package com.melmerio.streamfully

/**
 * The user events are recorded for: the id the server gave it and the id of this client. An empty
 * string stands for an id that is not known.
 */
data class User(
    val serverUserId: String,
    val clientUserId: String,
) {
    object Factory {
        fun build(userName: String, clientUserId: String): User = User(userName, clientUserId)

        fun buildWithOnlyClientUserId(clientUserId: String): User = User("", clientUserId)
    }
}
