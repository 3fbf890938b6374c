package com.melmerio.engage

/** The device's battery status ([BatteryStatusReader]). */
interface BatteryStatus

/** A source of the battery status ([BatteryStatusWrapper]). */
interface BatteryStatusSource

/** The pattern holder of [ForItemPatternHolder]. */
interface ItemPatternHolderContract
