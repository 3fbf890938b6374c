package it.jalvatia.android.utils.deviceinfo.domain

import android.os.Build

internal class PrimaryAbiProvider : AbiSource {
    override fun get(): String {
        // Only one ABI is reported; the other ABIs the device supports are left out.
        return Build.SUPPORTED_ABIS[0] //returns the device's most preferred ABI
    }
}
