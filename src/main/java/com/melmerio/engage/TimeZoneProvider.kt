package com.melmerio.engage

/** Gives the device time zone to the installation requests (InstallationRequestFactory). */
interface TimeZoneProvider
