/*
 * Keeps the current SlidePage in a BehaviorSubject. loadUI pushes a page, and observeUI delivers
 * it on the main thread, replaying the latest page to each new subscriber.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder.shoppinglistemptystateproduct

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class ShoppingListEmptyStateProductViewModel : ViewModel() {

    private val subject: Subject<SlidePage> = BehaviorSubject.create()

    fun observeUI(): Observable<SlidePage> {
        return subject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun loadUI(slidePage: SlidePage) {
        subject.onNext(slidePage)
    }
}
