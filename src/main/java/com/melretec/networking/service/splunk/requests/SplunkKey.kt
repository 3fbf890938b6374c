package com.melretec.networking.service.splunk.requests

/** A parameter name of a log beacon, sent as the query parameter [value]. */
data class SplunkKey(val value: String)
