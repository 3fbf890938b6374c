/*
 * A function object that, when invoked, starts the view model's top-banner countdown.
 */
package it.jalvatia.android.ui.viewer.landingactivity.viewmodel

internal class StartTopBannerCountDownRef(private val vm: LandingFlyerViewModel) : () -> Unit {
    override fun invoke() = vm.startTopBannerCountDown()
}
