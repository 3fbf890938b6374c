package com.melretec.sftracker.dvc.userpermission

/** The element a permission answer came from. [value] is what is reported. */
enum class UiElement(val value: String) {
    BUTTON("button");

    fun value(): String = value
}
