package com.melretec.networking.service.splunk.endpoints

/** Log beacons requests of the newest generation: base URL followed by the path part; none is declared while no caller needs one. */
interface SplunkEndpoints
