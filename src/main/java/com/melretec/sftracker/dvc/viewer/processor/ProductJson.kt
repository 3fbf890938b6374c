/*
 * Serializes a FlyerExit's product fields into a JSON string with Gson. buildJson copies seven
 * fields into a JsonObject, and toJson prints that tree.
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.melretec.sftracker.device.viewer.FlyerExit

internal object ProductJson {
    fun toJson(event: FlyerExit): String {
        // A new Gson is made on each call, so nothing is kept between calls.
        val gson = Gson()
        // The tree keeps insertion order, so the output lists fields in the order of the
        // addProperty calls.
        val json =  buildJson(event)
        return gson.toJson(json)
    }

    private fun buildJson(event: FlyerExit): JsonObject {
        val eventJson = JsonObject().apply {
            addProperty("flyer_id", event.flyerId)
            addProperty("flyer_category", event.flyerCategory)
            addProperty("flyer_brand", event.flyerBrand)
            addProperty("product_id", event.productId)
            addProperty("content_name", event.contentName)
            addProperty("brand", event.brand)
            addProperty("content_category", event.contentCategory)
        }
        return eventJson
    }
}
