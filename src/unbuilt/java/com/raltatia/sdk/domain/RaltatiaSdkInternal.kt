/*
 * Starts the SDK in a way that depends on which process is running, and switches data collection
 * on or off. ue.M3 must first receive the Application through a(). In the app process, the task
 * service is initialised and an application lifecycle listener is registered with
 * ProcessLifecycleOwner. In the SDK process, initialisation is submitted once to an executor, and
 * its callback restarts collection when consent is already given. Any other process does nothing.
 */
package com.raltatia.sdk.domain

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.raltatia.b0
import com.raltatia.c0
import com.raltatia.ie
import com.raltatia.sdk.data.task.TaskServiceInternal
import com.raltatia.ue
import java.util.concurrent.atomic.AtomicBoolean

internal object RaltatiaSdkInternal {

    /**
     * compareAndSet lets only one caller win, even when several call at once, so the SDK-process
     * initialisation is submitted at most once per process.
     */
    private val _isInitialised: AtomicBoolean = AtomicBoolean(false)

    private const val TAG = "RaltatiaSdkInternal"

    fun initialiseInternal(context: Context, apiConfigSecret: String) {
        val applicationContext = context.applicationContext as Application
        val sdk: c0 = ue.M3
        sdk.a(applicationContext)
        // When r0().a() is false, initialisation stops before either process branch.
        if (!sdk.r0().a()) {
            return
        }

        when {
            // The app-process check runs first; RaltatiaSdk.isSdkProcess matches only when c()
            // equals b() plus ":raltatia_sdk".
            isAppProcess() -> {
                TaskServiceInternal.initialiseSdk(context, apiConfigSecret)
                registerAppLifecycleOwner(sdk.d())
            }
            RaltatiaSdk.isSdkProcess(context) -> {
                if (_isInitialised.compareAndSet(false, true)) {
                    val initialisationComplete: () -> Unit = {
                        val applicationContext = context.applicationContext
                        ("initialisationCallback: context - $applicationContext, " +
                                "serviceLocator - ${ue.M3}").logIt(TAG)
                        serviceLocatorInitialised(context = applicationContext)
                    }
                    // The task is submitted while holding sdk's monitor, so the submission does
                    // not interleave with other code that synchronises on the same object.
                    synchronized(sdk) {
                        sdk.I().execute(
                            b0(sdk, apiConfigSecret, initialisationComplete)
                        )
                    }
                }
            }
        }
    }

    /**
     * With b() "com.example.app", a c() of "com.example.app" gives true and
     * "com.example.app:raltatia_sdk" gives false.
     */
    fun isAppProcess(): Boolean {
        val processInfo: ie = ue.M3.r0()
        // The app process is the one whose c() equals b(). The SDK process adds ":raltatia_sdk".
        return processInfo.c() == processInfo.b()
    }

    fun isSdkEnabled(): Boolean {
        return ue.M3.p().c()
    }

    fun startDataCollection(context: Context) {
        if (isSdkEnabled()) {
            TaskServiceInternal.initialiseTasks(context)
        }
    }

    /**
     * Stopping does not check isSdkEnabled; it always stops monitoring and unregisters the same
     * d() listener that initialiseInternal registered.
     */
    fun stopDataCollection(context: Context) {
        TaskServiceInternal.stopAllMonitoring(context)
        ue.M3.d().let(::unregisterAppLifecycleOwner)
    }

    //region Private Functions
    private fun registerAppLifecycleOwner(applicationLifecycleListener: ApplicationLifecycleListener) {
        // Only Error is caught; its message is logged and not rethrown, so initialisation goes on
        // without the lifecycle listener. Exceptions still propagate.
        try {
            TaskServiceInternal.registerAppLifecycleListener(
                ProcessLifecycleOwner.get() as ProcessLifecycleOwner,
                applicationLifecycleListener
            )
        } catch (e: Error) {
            e.localizedMessage?.logIt(TAG)
        }
    }

    private fun unregisterAppLifecycleOwner(applicationLifecycleListener: ApplicationLifecycleListener) {
        try {
            TaskServiceInternal.unregisterAppLifecycleListener(
                ProcessLifecycleOwner.get() as ProcessLifecycleOwner,
                applicationLifecycleListener
            )
        } catch (e: Error) {
            e.localizedMessage?.logIt(TAG)
        }
    }
    //endregion

    private fun serviceLocatorInitialised(context: Context) {
        "serviceLocatorInitialised() called with: context = $context".logIt(TAG)

        // Restart data collection on initialisation when consent is already given.
        if (RaltatiaSdk.dataCollectionEnabled(context)) {
            // Tasks restart only when consent is recorded and the SDK is enabled.
            startDataCollection(context)
        }

        // q0().d() runs after initialisation whether or not consent was given.
        ue.M3.q0().d()
    }
}
