package com.melretec.sftracker.dvc.gdpr

/** The kind of profiling a consent is about. [value] is what is reported. */
enum class GdprProfilationType(val value: String) {
    PROFILING("profiling");

    fun value(): String = value
}
