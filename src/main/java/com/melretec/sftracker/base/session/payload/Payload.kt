package com.melretec.sftracker.base.session.payload

/** What a session tracker collects between updates and puts in the event it emits. */
interface Payload {
    /** The payload of a session that only reports its origins. */
    object Impression : Payload

    /** The payload of a session that collects nothing. */
    object Empty : Payload

    enum class PayloadType : Payload {
        IMPRESSION,
        INFO_CONTACTS,
        PRODUCT_LIST
    }
}
