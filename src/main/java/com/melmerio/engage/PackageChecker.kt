package com.melmerio.engage

/** Tells whether an app of the network is installed on the device. */
interface PackageChecker {
    fun isPackageInstalled(packageName: String): Boolean
}
