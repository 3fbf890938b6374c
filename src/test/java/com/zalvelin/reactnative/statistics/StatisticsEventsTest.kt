/*
 * Checks that the statistics and impression listeners for a placement send their callbacks to
 * JavaScript as device events, in call order, each with the placement name. The test context
 * answers getJSModule with an emitter that records every emitted name and map, so no JavaScript
 * runtime is involved.
 */
package com.zalvelin.reactnative.statistics

import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.intentsoftware.zalvelin.AATKitImpression
import com.intentsoftware.zalvelin.AdNetwork
import com.intentsoftware.zalvelin.MediationType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StatisticsEventsTest {

    /**
     * Filled by the fake emitter in emission order; each entry is an event name and its payload
     * map.
     */
    private val events = mutableListOf<Pair<String, WritableMap>>()
    private val context = object : ReactApplicationContext(RuntimeEnvironment.getApplication()) {
        // Every module request gets the same recording emitter, cast to the asked type, so asking
        // for any other module type would fail the cast.
        override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
            jsInterface.cast(DeviceEventManagerModule.RCTDeviceEventEmitter { name, data ->
                events += name to data as WritableMap
            })
    }

    @Test
    fun countsAndImpressionsReachJsAsEventsOfThePlacement() {
        DefaultStatisticsListener(context, "feed").countedRequest(null)
        DefaultImpressionListener("feed", context).didCountImpression(object : AATKitImpression {
            override fun getBannerSize() = "320x50"
            override fun getMediationTypeName() = "waterfall"
            override fun getMediationType(): MediationType? = null
            override fun getAdNetworkName() = "net"
            override fun getNetworkKey() = "key-1"
            override fun getAdNetwork(): AdNetwork? = null
            override fun getPrice() = 0.25
        })

        assertEquals(listOf("countedRequest", "didCountImpression"), events.map { it.first })
        assertEquals("feed", events[0].second.getString("placementName"))
        val impression = events[1].second
        assertEquals("feed", impression.getString("placementName"))
        assertEquals("320x50", impression.getString("bannerSize"))
        // The Double price 0.25 is expected in the map as the string "0.25".
        assertEquals("0.25", impression.getString("price"))
    }
}
