package com.melretec.networking.service.splunk

/** Log beacons of the newest generation; no caller reads one yet, so it declares no call. */
interface SplunkService
