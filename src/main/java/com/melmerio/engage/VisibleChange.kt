/*
 * A named value titled "viewable" with no subtitle, whose label reads like "viewable: true".
 */
package com.melmerio.engage

/** Whether the ad is viewable. */
class VisibleChange(private val visible: Boolean) : NamedValue() {
    override fun getTitle(): String = "viewable"
    override fun getSubtitle(): String? = null
    override fun getLabel(): String = "viewable: $visible"
}
