/*
 * Turns RecyclerView scroll callbacks into an RxJava Observable that emits Unit on each onScrolled
 * call. Each subscription gets its own listener, which is added after onSubscribe and removed from
 * the RecyclerView when that subscription is disposed.
 */
package it.jalvatia.android.utils.viewability

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class RecyclerViewScrollObservable(private val recyclerView: RecyclerView) : Observable<Unit>() {

  override fun subscribeActual(observer: Observer<in Unit>) {
    val listener = ScrollObserverDisposable(observer)
    // onSubscribe comes first, so the observer already holds its disposable before any scroll
    // event can reach it.
    observer.onSubscribe(listener)
    recyclerView.addOnScrollListener(listener.scrollListener)
  }

  inner class ScrollObserverDisposable(private val observer: Observer<in Unit>) : MainThreadDisposable() {
    val scrollListener = object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Drops events that arrive after disposal but before the listener has been removed.
        if (!isDisposed) {
          observer.onNext(Unit)
        }
      }
    }

    override fun onDispose() {
      recyclerView.removeOnScrollListener(scrollListener)
    }

  }
}
