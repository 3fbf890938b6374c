package com.melmerio.engage

/**
 * What the Engage user agent says about the app and the device: filled by DeviceInfoCollector,
 * written out by UserAgentBuilder. Unknown values stay null and are left out.
 */
class DeviceInfo {
    var appName: String? = null
    var packageName: String? = null
    var appVersion: String? = null
    var buildVersion: Long? = null
    var deviceModel: String? = null
    var deviceManufacturer: String? = null
    var systemVersion: String? = null
    var cpuArch: String? = null
    var density: Float? = null
    var width: Int? = null
    var height: Int? = null
    var carrier: String? = null
    var countryCode: String? = null
    var language: String? = null
    var deviceId: String? = null
    var connectionType: String? = null
    var sdkName: String? = null
    var sdkVersion: String? = null
}
