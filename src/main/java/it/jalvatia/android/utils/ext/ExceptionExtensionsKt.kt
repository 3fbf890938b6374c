package it.jalvatia.android.utils.ext

fun ignore(exception: Exception) {
    // ignoring the exception
}
