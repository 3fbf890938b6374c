/*
 * Holds the SDK status as a property whose reads and writes go through a SdkStatusObserver built
 * with this holder.
 */
package com.melmerio.engage

class SdkStatusHolder(val sdkContext: Logger) {
    private val sdkStatusObserver = SdkStatusObserver(this)
    var sdkStatus: SdkStatus by sdkStatusObserver
}
