package com.melretec.sftracker.dvc.userpermission

/** What happened in a permission event: shown, tapped or answered. [value] is what is reported. */
enum class PermissionEventCategory(val value: String) {
    IMPREX("imprex"),
    TAP("tap"),
    CONFIRMATION("confirmation");

    fun value(): String = value
}
