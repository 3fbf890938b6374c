package com.melretec.sftracker.dvc.userpermission

/** The attribute keys of a permission event. [value] is what is reported. */
enum class PermissionParamKey(val value: String) {
    ACTION("action"),
    PERMISSION_TYPE("permission_type"),
    PERMISSION_ORIGIN("permission_origin"),
    PERMISSION_NEW("permission_new"),
    PERMISSION_OLD("permission_old"),
    PERMISSION_UI_ELEMENT("permission_ui_element");

    fun value(): String = value
}
