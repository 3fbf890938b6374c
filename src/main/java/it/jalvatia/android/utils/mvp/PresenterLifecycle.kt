package it.jalvatia.android.utils.mvp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Implement PresenterLifecycle in your Presenter for defining functionalities which need to be
 * run at the Lifecycle.CREATE, Lifecycle.START and Lifecycle.STOP of the View
 */
interface PresenterLifecycle : LifecycleObserver {

    /**
     * Executed on Lifecycle.CREATE
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate()

    /**
     * Executed on Lifecycle.START
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart()

    /**
     * Executed on Lifecycle.STOP
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop()

}
