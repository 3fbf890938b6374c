package com.melretec.sftracker.dvc.adapter

/** The event names and parameter keys of an [AnalyticsAdapter]. */
interface FacebookEventKeys {
    val eventName: String
    val labelKey: String
    val searchStartedEvent: String
    val addToCartEvent: String
    val contentIdKey: String
    val contentTypeKey: String
    val currencyKey: String
    val nameKey: String
    val idKey: String
    val typeKey: String
}
