/*
 * Reports the screen rotation as a named value without a subtitle, labelled like "rotation: 90".
 */
package com.melmerio.engage

/** The screen rotation in degrees. */
class RotationProperty(private val rotation: Int) : NamedValue() {
    override fun getTitle(): String = "rotation"
    override fun getSubtitle(): String? = null
    override fun getLabel(): String = "rotation: $rotation"
}
