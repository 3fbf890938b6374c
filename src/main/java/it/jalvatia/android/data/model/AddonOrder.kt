/*
 * Lists the placement orders for addons, each with its lowercase apiName string.
 */
package it.jalvatia.android.data.model

enum class AddonOrder(val apiName: String) {
    DEFAULT("default"),
    HEAD("head"),
    TAIL("tail")
}
