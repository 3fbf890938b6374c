package com.melretec.networking.service.splunk

import com.melretec.annotations.ProxyDao
import com.melretec.networking.service.splunk.requests.SplunkRequest
import io.reactivex.Completable

/**
 * SplunkServiceDaoProxy implements this and forwards every call to a replaceable dao.
 */
@ProxyDao
interface SplunkServiceDao {
    /**
     * Call to log a flyer view event.
     */
    fun sendFlyerView(splunkRequest: SplunkRequest, clientID: String) : Completable

    /**
     * Call to log a privacy policy event.
     */
    fun sendPrivacyPolicy(splunkRequest: SplunkRequest) : Completable
}
