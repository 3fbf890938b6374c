/*
 * Adapts RxJava's ObservableOnSubscribe so subclasses implement run, which gets the emitter on
 * each subscription.
 */
package io.caldeno.android.libs.observables

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.IOException

abstract class BaseObservable<T> : ObservableOnSubscribe<T> {
  @Throws(IOException::class)
  override fun subscribe(e: ObservableEmitter<T>) {
    run(e)
  }

  @Throws(IOException::class)
  abstract fun run(e: ObservableEmitter<T>)
}
