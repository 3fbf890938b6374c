package com.quarador.location

import android.location.Location
import com.google.android.gms.location.LocationResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The fused provider's results reach the SDK without mock fixes; a batch of mocks only is not passed on at all. */
@RunWith(RobolectricTestRunner::class)
class LocationResultCallbackTest {

    @Test
    fun mockFixIsDroppedRealOnePassesThrough() {
        val real = Location("gps").apply { latitude = 45.46; longitude = 9.19 }
        val mock = Location("gps").apply { latitude = 41.9; longitude = 12.5; isMock = true }
        val received = mutableListOf<List<Location>>()
        val callback = LocationResultCallback { received += it }

        callback.onLocationResult(LocationResult.create(listOf(mock, real)))
        callback.onLocationResult(LocationResult.create(listOf(mock)))

        assertEquals(listOf(listOf(real)), received)
    }
}
