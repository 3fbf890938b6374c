/*
 * Wraps a layout so that its screen size is worked out afresh on each call.
 */
package com.melmerio.engage

class ScreenSizeGetter(receiver: AdContainerLayout) : Function0<Dimen> {

    private val receiverRef = receiver

    override fun invoke(): Dimen {
        return AdContainerLayout.screenSizeOf(receiverRef)
    }
}
