package com.melmerio.engage

/**
 * The SDK build the user agent describes (DeviceInfoCollector names it "MelmeRioEngage" 5.1.0).
 */
internal class SdkVersionInfo
