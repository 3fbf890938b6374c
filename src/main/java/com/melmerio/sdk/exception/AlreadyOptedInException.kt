package com.melmerio.sdk.exception

/** An opt-in was asked for a user who is already opted in. */
class AlreadyOptedInException : Exception("The user is already opted in")
