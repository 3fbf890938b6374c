/*
 * Emitter helpers that run a block only while the emitter is not disposed, and register a callback
 * that runs on disposal.
 */
package it.jalvatia.android.utils.ext

import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposables

fun <T> ObservableEmitter<T>.ifNotDisposed(block: ObservableEmitter<T>.() -> Unit) {
    if (!isDisposed) block()
}

fun ObservableEmitter<Boolean>.setOnDispose(onDispose: () -> Unit) {
    setDisposable(Disposables.fromRunnable { onDispose() })
}
