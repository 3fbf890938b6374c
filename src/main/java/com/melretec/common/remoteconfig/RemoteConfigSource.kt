package com.melretec.common.remoteconfig

/**
 * The names the feature configs give the Remote Config source; all are [RemoteConfigProvider2].
 */
typealias RemoteConfigSource = RemoteConfigProvider2

typealias RemoteConfigManager = RemoteConfigProvider2
