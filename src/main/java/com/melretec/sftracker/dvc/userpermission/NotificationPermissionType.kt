package com.melretec.sftracker.dvc.userpermission

/** Whether push notifications are allowed. [value] is what is reported. */
enum class NotificationPermissionType(val value: String) {
    PUSH_ON("push_on"),
    PUSH_OFF("push_off");

    fun value(): String = value
}
