package com.melmerio.sdk.model

import androidx.annotation.Keep

/**
 * Stages of message filtering, each with its event name.
 */
@Keep
enum class FilterEventType (val eventName: String) {
    /**
     * eventName is the string tied to each stage. Renaming a constant leaves it unchanged.
     */
    PRE_FILTER ("pre_filter"),
    POST_FILTER ("post_filter")
}
