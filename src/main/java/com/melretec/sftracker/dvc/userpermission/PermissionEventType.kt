package com.melretec.sftracker.dvc.userpermission

/** Which permission or consent a permission event is about. [value] is what is reported. */
enum class PermissionEventType(val value: String) {
    GPS("gps"),
    GPS_REQUEST_IMPREX("gps_request_imprex"),
    PUSH_NOTIFICATION("push_notification"),
    PRIVACY_POLICY_IMPREX("privacy_policy_imprex"),
    PRIVACY_POLICY_ACCEPT("privacy_policy_accept"),
    PROFILATION_REQUEST_IMPREX("profilation_request_imprex"),
    PROFILATION_ACCEPT("profilation_accept"),
    PROFILATION_DENY("profilation_deny"),
    PROFILATION_OPT_IN("profilation_opt_in"),
    PROFILATION_OPT_IN_IMPREX("profilation_opt_in_imprex"),
    PROFILATION_OPT_OUT("profilation_opt_out"),
    PROFILATION_OPT_OUT_IMPREX("profilation_opt_out_imprex"),
    BLUETOOTH_IMPREX("bluetooth_imprex"),
    BLUETOOTH_ACCEPTED("bluetooth_accepted"),
    BLUETOOTH_DENY("bluetooth_deny"),
    BLUETOOTH_SKIP("bluetooth_skip"),
    UNKNOWN("unknown");

    fun value(): String = value
}
