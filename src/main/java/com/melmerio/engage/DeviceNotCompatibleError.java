/*
 * Remote configuration error for an invalid device identifier, built with a
 * DeviceNotCompatibleException that carries the same message.
 */
package com.melmerio.engage;

import com.melmerio.sdk.exception.DeviceNotCompatibleException;
import com.melmerio.sdk.internal.configuration.entity.RemoteConfigurationError;

public final class DeviceNotCompatibleError extends RemoteConfigurationError {
    public DeviceNotCompatibleError(String identifier) {
        super("Device not compatible, invalid identifier = [" + identifier + "]", new DeviceNotCompatibleException("Device not compatible, invalid identifier = [" + identifier + "]"));
    }
}
