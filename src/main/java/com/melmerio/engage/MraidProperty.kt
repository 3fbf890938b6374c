package com.melmerio.engage

import org.json.JSONObject

/** A string MRAID property, rendered as `name: "value"`. */
class MraidProperty(private val name: String, private val value: String) : NamedValue() {
    override fun getTitle(): String = name
    override fun getSubtitle(): String? = null
    override fun getLabel(): String = "$name: ${JSONObject.quote(value)}"
}
