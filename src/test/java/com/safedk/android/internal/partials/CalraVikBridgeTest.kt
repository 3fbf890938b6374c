/*
 * Checks that the CalraVik bridge methods still make the platform calls they wrap. A connection to
 * a local MockWebServer gives the queued 200 and body, and a bridged file stream writes real
 * bytes.
 */
package com.safedk.android.internal.partials

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.HttpURLConnection

@RunWith(RobolectricTestRunner::class)
class CalraVikBridgeTest {

    @Test
    fun bridgedCallsStillMakeTheOriginalCalls() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("creative"))
            val connection = server.url("/ad").toUrl().openConnection() as HttpURLConnection

            assertEquals(200, CalraVikNetworkBridge.httpUrlConnectionGetResponseCode(connection))
            val body = CalraVikNetworkBridge.urlConnectionGetInputStream(connection).bufferedReader().readText()
            CalraVikNetworkBridge.httpUrlConnectionDisconnect(connection)

            assertEquals("creative", body)
        }
        val file = File.createTempFile("calravik", ".bin")
        // use closes the stream before the length check, so both bytes have reached the temp file
        // when its length is read.
        CalraVikFilesBridge.fileOutputStreamCtor(file.path).use { it.write(byteArrayOf(1, 2)) }
        assertEquals(2L, file.length())
    }
}
