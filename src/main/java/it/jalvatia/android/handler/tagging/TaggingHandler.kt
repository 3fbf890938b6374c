package it.jalvatia.android.handler.tagging

/**
 * Whether product tagging (the tagged products of a flyer) is switched on.
 */
interface TaggingHandler {
    fun isEnabled(): Boolean
}
