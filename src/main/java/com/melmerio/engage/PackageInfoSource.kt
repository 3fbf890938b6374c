package com.melmerio.engage

/** The host app's context and package name for the SDK (see [ServiceDependencies]). */
interface PackageInfoSource
