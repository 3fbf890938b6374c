/*
 * Exposes the listener-based error source as an Rx Observable, and each subscriber gets its own
 * listener.
 */
package com.melretec.networkingcore.service.rx

import com.melretec.networkingcore.NetworkErrorSource
import com.melretec.networkingcore.exception.RichNetworkingException
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposables

/**
 * Emits every error reported to the source while subscribed; disposing stops listening.
 */
class NetworkingExceptionObservable(
    private val source: NetworkErrorSource
) : Observable<RichNetworkingException>() {

    override fun subscribeActual(observer: Observer<in RichNetworkingException>) {
        val listener: (RichNetworkingException) -> Unit = { observer.onNext(it) }
        // onSubscribe runs before addListener, so the observer holds its disposable before any
        // onNext. Disposing removes this exact lambda instance.
        observer.onSubscribe(Disposables.fromAction { source.removeListener(listener) })
        source.addListener(listener)
    }
}
