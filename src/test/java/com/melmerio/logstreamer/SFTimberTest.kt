/*
 * Exercises SFTimber's tree dispatch and StreamerTreeFixTag's broadcasting. A recording tree shows
 * how messages are formatted, tagged with the calling class or a one-shot tag, dropped when empty,
 * and no longer delivered after uprooting. The streamer tree sends a broadcast carrying the log as
 * JSON only once a specific package is installed.
 */
package com.melmerio.logstreamer

import android.content.Intent
import android.content.pm.PackageInfo
import android.util.Log
import org.robolectric.RuntimeEnvironment
import com.melmerio.logstreamer.di.implementation.TagTree
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SFTimberTest {

    /**
     * Captures each line as priority, tag and message so that formatting and tag choice can be
     * compared as plain strings.
     */
    private class Recorder : TagTree() {
        val lines = mutableListOf<String>()
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            lines += "$priority/$tag/$message"
        }
    }

    @Test
    fun plantedTreesGetFormattedLinesTaggedWithTheCaller() {
        val timber = SFTimber()
        val recorder = Recorder()
        timber.plant(recorder)

        timber.d("loaded %d items", 3)
        timber.tag("Once").w("explicit")
        timber.i("")
        timber.uproot(recorder)
        timber.e("after uproot")

        // The empty message with no throwable is dropped; the explicit tag applies to one call.
        assertEquals(listOf("${Log.DEBUG}/SFTimberTest/loaded 3 items", "${Log.WARN}/Once/explicit"), recorder.lines)
        // Uprooting a tree that is no longer planted fails.
        assertTrue(runCatching { timber.uproot(recorder) }.isFailure)
    }

    @Test
    fun streamerTreeBroadcastsOnlyWhenTheDemoAppIsInstalled() {
        val context = RuntimeEnvironment.getApplication()
        // Before the package is installed, a warning produces no broadcast.
        SFTimber().apply { plant(StreamerTreeFixTag(context, "Shop")) }.w("no receiver")
        assertTrue(shadowOf(context).broadcastIntents.isEmpty())

        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.melmerio.logstreammerdemo" })
        SFTimber().apply { plant(StreamerTreeFixTag(context, "Shop")) }.w("hello %s", "there")

        val intent: Intent = shadowOf(context).broadcastIntents.single()
        assertEquals("com.melmerio.logstreammerdemo.NewLog", intent.action)
        val log = intent.getStringExtra("serializedLog")!!
        // The serialized log carries priority 5, which is Log.WARN, the given tag, and the message
        // with its argument filled in.
        assertTrue(log, log.contains("\"priority\":5") && log.contains("\"tag\":\"Shop\"") && log.contains("\"message\":\"hello there\""))
    }
}
