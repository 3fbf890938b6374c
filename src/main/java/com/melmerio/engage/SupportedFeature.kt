package com.melmerio.engage

/** One MRAID feature and whether the device supports it. */
class SupportedFeature(private val type: FeatureType, private val supported: Boolean) : NamedValue() {
    override fun getTitle(): String = type.title
    override fun getSubtitle(): String? = null
    override fun getLabel(): String = "${type.title}: $supported"
}
