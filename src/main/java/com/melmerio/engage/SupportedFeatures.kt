package com.melmerio.engage

/** The `supports` property: every feature keyed by its name. */
class SupportedFeatures(private val features: Map<String, NamedValue>) : NamedValue() {
    override fun getTitle(): String = "supports"
    override fun getSubtitle(): String? = null
    override fun getLabel(): String = "supports: " + HtmlTemplateUtils.wrapListInBraces(features.values.toList())
}
