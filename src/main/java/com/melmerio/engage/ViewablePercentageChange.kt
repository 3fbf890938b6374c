package com.melmerio.engage

/** How much of the ad is visible, 0..100. */
class ViewablePercentageChange(private val percentage: Int) : NamedValue() {
    override fun getTitle(): String = "viewablePercentage"
    override fun getSubtitle(): String? = null
    override fun getLabel(): String = "viewablePercentage: $percentage"
}
