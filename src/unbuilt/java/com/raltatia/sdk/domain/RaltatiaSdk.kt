package com.raltatia.sdk.domain

import android.app.Application
import android.content.Context
import com.raltatia.c0
import com.raltatia.ie
import com.raltatia.l2
import com.raltatia.sdk.data.rtbf.RightToBeForgottenListener
import com.raltatia.sdk.data.task.TaskServiceInternal
import com.raltatia.ue
import com.raltatia.vd
import com.raltatia.wd
import kotlin.jvm.JvmStatic

object RaltatiaSdk {

    /**
     * Read once when the object is first used. Each public entry point that checks it does nothing
     * when it is false.
     */
    private val canRunSdkOnThisApi = ue.M3.E().a
    private const val TAG = "RaltatiaSdk"

    @JvmStatic
    fun dataCollectionEnabled(context: Context): Boolean {
        // ue.M3 is given the Application before each use. The cast throws if applicationContext is
        // not an Application.
        ue.M3.a(context.applicationContext as Application)
        return ue.M3.l0().a()
    }

    @JvmStatic
    fun getClientId(context: Context): String? {
        ue.M3.a(context.applicationContext as Application)
        return ue.M3.L().a()
    }

    @JvmStatic
    fun initialise(context: Context, clientKey: String) {
        if (!canRunSdkOnThisApi) {
            return
        }

        RaltatiaSdkInternal.initialiseInternal(context = context, apiConfigSecret = clientKey)
    }

    /**
     * Whether the current process is the SDK's own process.
     */
    @JvmStatic
    fun isSdkProcess(context: Context): Boolean {
        ue.M3.a(context.applicationContext as Application)
        val processInfo: ie = ue.M3.r0()
        // The SDK process name is the app process name plus ":raltatia_sdk", e.g.
        // "com.example.app:raltatia_sdk".
        return processInfo.c() == processInfo.b() + ":raltatia_sdk"
    }

    /**
     * Removes all user data from our system.
     *
     * @param listener the callback that is called when the data is removed.
     */
    @JvmStatic
    fun requestToForgetCurrentUser(
        context: Context,
        listener: RightToBeForgottenListener
    ) {
        // On an unsupported API the listener gets true at once and no request is made.
        if (!canRunSdkOnThisApi) {
            listener.onResult(true)
            return
        }

        val application = context.applicationContext as Application
        val sdk: c0 = ue.M3
        sdk.a(application)

        val deviceIdTime = sdk.L().a()
        val appId = context.packageName
        val versionCode = l2.a(context)

        // The right to be forgotten API is created on first use.
        if (sdk.T2 == null) {
            sdk.T2 = wd(sdk.I(), sdk.u0())
        }
        val rightToBeForgottenApi: wd = sdk.T2
        val credentials = rightToBeForgottenApi.b.a()
        // Missing credentials are passed on as empty strings rather than stopping the request.
        val endpoint = credentials?.f ?: ""
        val clientId = credentials?.b ?: ""
        val clientSecret = credentials?.c ?: ""
        rightToBeForgottenApi.a.execute(
            vd(
                rightToBeForgottenApi,
                deviceIdTime,
                clientId,
                clientSecret,
                appId,
                versionCode,
                RaltatiaSdk.versionCode,
                endpoint,
                listener
            )
        )
        // Collection stops once the request has been handed to rightToBeForgottenApi.a, without
        // waiting for the listener.
        stopDataCollection(context)
    }

    @JvmStatic
    fun startDataCollection(context: Context) {
        if (!canRunSdkOnThisApi) {
            return
        }

        ue.M3.a(context.applicationContext as Application)
        "isSdkEnabled: ${RaltatiaSdkInternal.isSdkEnabled()}".logIt(TAG)

        // Ensure that we are not already collecting data before calling start.
        if (!dataCollectionEnabled(context)) {
            TaskServiceInternal.updateCollectionConsent(context, true)
        }
    }

    @JvmStatic
    fun stopDataCollection(context: Context) {
        if (!canRunSdkOnThisApi) {
            return
        }

        ue.M3.a(context.applicationContext as Application)

        // Ensure that data collection has started before calling stop.
        if (dataCollectionEnabled(context)) {
            TaskServiceInternal.updateCollectionConsent(context, false)
        }
    }

    @JvmStatic
    val versionCode: String
        get() = "80.4.2"
}
