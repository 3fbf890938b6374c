package com.melmerio.engage

/** Whether the ad draws its own close button. */
class CustomCloseProperty(private val enabled: Boolean) : NamedValue() {
    override fun getTitle(): String = "useCustomClose"
    override fun getSubtitle(): String? = null
    override fun getLabel(): String = "useCustomClose: $enabled"
}
