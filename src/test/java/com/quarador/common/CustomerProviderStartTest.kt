package com.quarador.common

import com.quarador.app.startup.launch.job.StartupJob
import com.quarador.base.context.holder.AppContextHolder
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The SDK starts itself: the manifest's CustomerProvider launches the StartupJob in the application scope. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CustomerProviderStartTest {

    @Test
    fun processStartRunsTheStartupJob() {
        val app = RuntimeEnvironment.getApplication()
        // Android creates the manifest's providers when the process starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(CustomerProvider::class.java)

        val job = runBlocking { withTimeout(10_000) { StartupJob.started.await() } }

        assertTrue(job.secure)
        assertSame(app, AppContextHolder.context)
    }
}
