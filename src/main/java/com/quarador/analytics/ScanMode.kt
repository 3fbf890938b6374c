package com.quarador.analytics

/** A radio scan the SDK may collect; a scan config holds the set that is enabled. */
sealed interface ScanMode

/** Bluetooth Low Energy devices. */
object ScanModeBle : ScanMode

/** Classic Bluetooth discovery (ACTION_FOUND). */
object ScanModeClassic : ScanMode

/** Wi-Fi access point scan results. */
object ScanModeWifi : ScanMode
