/*
 * Builds the home screen's tab list and publishes its state as a stream of HomeStatus values. The
 * list is first requested in init, and retrieveTabList can be called again later. Each request
 * emits Loading and then checks connectivity, the API engine and the country code. Any failed
 * check emits an error status. Otherwise it waits for the first signal from the await-lib
 * observable and emits ShowContent with the visible local tabs followed by the sorted home
 * categories. At most one country subscription is kept, and it is disposed on a new request or
 * when the ViewModel is cleared.
 */
package it.jalvatia.android.ui.mainscreen.home.viewmodel

import androidx.lifecycle.ViewModel

import com.melretec.core.getCountry

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.model.HomeTabItem
import it.jalvatia.android.data.model.LocalTab
import it.jalvatia.android.ui.mainscreen.highlight.view.AwaitLibObservable

class HomeViewModel(
    private val awaitLibObservable: AwaitLibObservable,
    private val getCategoriesList: () -> List<Category>,
    private val getCurrentCountry: () -> String?,
    private val isOnline: () -> Boolean,
    private val localTabs: List<LocalTab>,
    private val apiEngineStarted: () -> Boolean
): ViewModel() {

    private var countryDisposable: Disposable? = null
    /**
     * BehaviorSubject replays the latest status, so an observer that subscribes after init still
     * receives Loading or the result that has already been computed.
     */
    private val statusSubject: BehaviorSubject<HomeStatus> = BehaviorSubject.create()

    init {
        retrieveTabList()
    }

    /**
     * distinctUntilChanged drops a status equal to the one just before it, so repeated identical
     * states reach the screen only once.
     */
    fun observeHomeStatus(): Observable<HomeStatus> =
        statusSubject
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    override fun onCleared() {
        super.onCleared()
        countryDisposable?.dispose()
    }

    fun retrieveTabList() {
        statusSubject.onNext(HomeStatus.Loading)

        val currentCountryCode = getCurrentCountry.invoke()
        // Both conditions must hold. If either is false, NoConnectionError is emitted and the
        // country code is not checked at all.
        if (isOnline.invoke() && apiEngineStarted.invoke()) {
            if (currentCountryCode.isNullOrEmpty()) {
                statusSubject.onNext(HomeStatus.GenericError(Throwable("Country is null or empty --> currentCoutryCode: $currentCountryCode")))
            } else {
                subscribeToCountryTabs(currentCountryCode)
            }
        } else {
            statusSubject.onNext(HomeStatus.NoConnectionError)
        }
    }

    private fun subscribeToCountryTabs(currentCountryCode: String) {
        // Disposing the previous chain first stops an earlier request from emitting its result
        // after a newer one has started.
        countryDisposable?.dispose()
        // Single.just evaluates getCountry immediately, so a throw there escapes retrieveTabList
        // instead of becoming GenericError. Its value is not used further down the chain. If the
        // await Maybe completes empty, neither callback runs and the status stays Loading.
        countryDisposable = Single.just(currentCountryCode.getCountry)
            .flatMapMaybe { awaitLibObs() }
            .map {
                // visible local tabs first, then the sorted home categories
                visibleTabItems()
                    .plus(filterHomeCategories(getCategoriesList.invoke()).sorted())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    statusSubject.onNext(HomeStatus.ShowContent(it))
                },
                {
                    statusSubject.onNext(HomeStatus.GenericError(it))
                })
    }

    /**
     * firstElement takes only the first emission and then unsubscribes. An empty source yields an
     * empty Maybe.
     */
    private fun awaitLibObs(): Maybe<Unit>
            = awaitLibObservable.observeAwaitLib().firstElement()

    private fun filterHomeCategories(categories: List<Category>): List<Category>
            = categories.filter { it.isHome }

    /**
     * isTabVisible is evaluated each time the content is built, so visibility can differ between
     * requests.
     */
    private fun visibleTabItems(): List<HomeTabItem>
            = localTabs.filter {
                it.isTabVisible.invoke()
            }

}
