/*
 * Declares a stream of Unit signals that callers can wait on.
 */
package it.jalvatia.android.ui.mainscreen.highlight.view

import io.reactivex.Observable

interface AwaitLibObservable {
    fun observeAwaitLib() : Observable<Unit>
}
