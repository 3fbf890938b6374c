/*
 * Adapts a BatteryStatus probe to the BatteryStatusSource type, storing no state.
 */
package com.melmerio.engage;

public final class BatteryStatusWrapper implements BatteryStatusSource {
    public BatteryStatusWrapper(BatteryStatus probe) {
    }
}
