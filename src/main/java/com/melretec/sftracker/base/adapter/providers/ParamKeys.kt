package com.melretec.sftracker.base.adapter.providers

/** The event names and parameter keys an [AnalyticsProvider] uses for flyer views. */
interface ParamKeys {
    fun viewEventName(): String
    fun flyerViewEventName(): String
    fun flyerIdKey(): String
    fun flyerUniqueKey(): String
    fun pageKey(): String
    fun countKey(): String
    fun productKey(): String
    fun productTitleKey(): String
}
