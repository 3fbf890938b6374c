package it.jalvatia.android.utils

// Stands in for a missing throwable so that a logged message can be reported with its stack trace
internal class UtilsFailureException(message : String) : Exception(message)
