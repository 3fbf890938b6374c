/*
 * Immutable holder that exposes one DeviceSnapshot through a public final field set once at
 * construction.
 */
package com.quarador.bluetooth.device;

import com.quarador.scan.keys.DeviceSnapshot;

public final class DeviceWrapper {
    public final DeviceSnapshot device;

    public DeviceWrapper(DeviceSnapshot device) {
        this.device = device;
    }
}
