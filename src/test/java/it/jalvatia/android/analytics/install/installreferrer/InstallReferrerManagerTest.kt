package it.jalvatia.android.analytics.install.installreferrer

import android.content.Context
import it.jalvatia.android.data.local.preference.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The install referrer is fetched and passed on once; the sent mark in PreferenceStore stops later starts. */
@RunWith(RobolectricTestRunner::class)
class InstallReferrerManagerTest {

    @Test
    fun referrerIsFetchedOnceAcrossStarts() {
        val context: Context = RuntimeEnvironment.getApplication()
        var fetches = 0
        val fetcher = object : ReferrerFetcher {
            override fun fetchReferrer(context: Context, callback: (String) -> Unit) {
                fetches++
                callback("utm_source=store")
            }
        }
        val received = mutableListOf<String>()

        InstallReferrerManager(PreferenceStore(context), referrerSource = fetcher).start(context) { received += it }
        // A new process: a new store over the same preferences file.
        InstallReferrerManager(PreferenceStore(context), referrerSource = fetcher).start(context) { received += it }

        assertEquals(1, fetches)
        assertEquals(listOf("utm_source=store"), received)
    }
}
