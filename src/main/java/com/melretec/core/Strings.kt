package com.melretec.core

import java.util.UUID

/** Null-safe string checks and joining, usable from code that has no Android TextUtils. */
object StringJoiner {
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    fun isNullOrEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** Joins the items with the delimiter, e.g. ("-", [a, b]) gives "a-b". */
    fun join(delimiter: CharSequence, items: Iterable<Any?>): String = items.joinToString(delimiter)
}

object TextUtils {
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}

fun CharSequence?.isEmptyOrNull(): Boolean = isNullOrEmpty()

private val UUID_PATTERN =
    Regex("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$")

/** True for the canonical 8-4-4-4-12 hex form, e.g. "123e4567-e89b-12d3-a456-426614174000". */
fun String.isValidUUID(): Boolean = UUID_PATTERN.matches(this) &&
    runCatching { UUID.fromString(this) }.isSuccess

/** A muid is one token of letters, digits, '-' or '_' (the backend's ids and UUIDs alike). */
fun isValidMuid(muid: String?): Boolean = !muid.isNullOrBlank() && muid.all { it.isLetterOrDigit() || it == '-' || it == '_' }

object Validator {
    /** True when the id is a UUID. */
    fun isValid(id: String?): Boolean = id != null && id.isValidUUID()
}
