package com.melmerio.engage

/**
 * Computes the screen size on each invoke from the held AdContainerLayout.
 */
class ScreenSizeGetter(receiver: AdContainerLayout) : Function0<Any?> {

    private val receiverRef = receiver

    override fun invoke(): ScreenSize {
        return AdContainerLayout.getScreenSize(receiverRef)
    }
}
