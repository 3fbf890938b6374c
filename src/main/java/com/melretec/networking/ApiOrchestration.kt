/*
 * Declares one interface that combines the RxJava and coroutine DAO factories and mobile-user
 * delegates into a single entry point. It adds per-country user-agent, muid and creation-date
 * lookups, plus two streams for networking errors.
 */
package com.melretec.networking

import com.melretec.core.Country
import com.melretec.networking.coroutines.core.DaoFactoryCoroutines
import com.melretec.networking.coroutines.service.mobileuser.MobileUserCoroutinesDelegate
import com.melretec.networking.service.mobileuser.MobileUserDelegate
import com.melretec.networkingcore.exception.RichNetworkingException
import io.reactivex.Observable
import kotlinx.coroutines.flow.MutableSharedFlow

interface ApiOrchestration: DaoFactory,
    MobileUserDelegate,
    DaoFactoryCoroutines,
    MobileUserCoroutinesDelegate {

    fun getUserAgent(country: Country?) : String

    fun getMuid(country: Country): String?

    fun getMuidForCurrentCountry(): String?

    suspend fun getOrGenerateMuidForCurrentCountry(): String?

    fun getUserCreationDate(country: Country): String?

    fun getNetworkingExceptionObservable() : Observable<RichNetworkingException>
    /**
     * Carries the same RichNetworkingException type as the Observable above, but as a
     * MutableSharedFlow, so any holder can emit into it as well as collect.
     */
    fun getNetworkingExceptionCoroutines(): MutableSharedFlow<RichNetworkingException>
}
