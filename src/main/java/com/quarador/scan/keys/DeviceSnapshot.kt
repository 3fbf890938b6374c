package com.quarador.scan.keys

/**
 * What is known of the collecting device when a scan is taken. A scan config carries it and each
 * Wi-Fi scan event takes it along; no kind of it is built in this SDK's sources.
 */
interface DeviceSnapshot
