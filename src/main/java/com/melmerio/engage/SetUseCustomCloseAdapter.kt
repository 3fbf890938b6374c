/*
 * Function adapter that copies the flag to the controller's visible property, then calls
 * applyImageState after the new visibility is set.
 */
package com.melmerio.engage

class SetUseCustomCloseAdapter(private val closeButtonController: CloseButtonController) : Function1<Boolean, Unit> {
    override fun invoke(useCustomClose: Boolean) {
        closeButtonController.visible = useCustomClose
        closeButtonController.applyImageState()
    }
}
