/*
 * Collects an Observable into one list and emits it only when it is non-empty; otherwise it
 * completes without emitting.
 */
package it.jalvatia.android.utils.ext

import io.reactivex.Observable
import io.reactivex.Single

fun <T> Observable<T>.toListOrEmpty(): Observable<List<T>> =
        toList().toListOrEmpty()

/**
 * For example, [] completes with no item, and [1,2] emits [1,2] once.
 */
fun <V, T: List<V>> Single<T>.toListOrEmpty(): Observable<T> =
        flatMapObservable { if(it.isEmpty()) Observable.empty<T>() else Observable.just(it) }
