package com.melmerio.sdk.exception

/** Given to the init listeners when the device has no valid advertising id, so Engage cannot run on it. */
class DeviceNotCompatibleException(message: String?) : Exception(message)
