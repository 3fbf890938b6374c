package com.melretec.sftracker.base.adapter.providers

/** The conversion id an [AdwProvider] reports under; null when there is none. */
interface AdwConfig {
    val appToken: String?

    fun id(): String? = appToken
}
