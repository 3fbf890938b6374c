/*
 * Forwards each invoked value, cast to a list of ints, to the receiver's property change firing.
 */
package com.melmerio.engage

internal class FirePropertiesChangeAdapter(
    private val receiver: AdSizeSource,
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        receiver.fireChangeEventForProperties(p0 as List<Int>)
    }
}
