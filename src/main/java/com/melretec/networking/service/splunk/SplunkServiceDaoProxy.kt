/*
 * Passes each SplunkServiceDao call unchanged to the dao it holds. Since dao is a var, reassigning
 * it sends every later call to the new instance.
 */
package com.melretec.networking.service.splunk

import com.melretec.networking.service.splunk.requests.SplunkRequest
import io.reactivex.Completable

class SplunkServiceDaoProxy(
    var dao: SplunkServiceDao
) : SplunkServiceDao {

    override fun sendFlyerView(splunkRequest: SplunkRequest, clientID: String): Completable {
        return dao.sendFlyerView(splunkRequest, clientID)
    }

    override fun sendPrivacyPolicy(splunkRequest: SplunkRequest): Completable {
        return dao.sendPrivacyPolicy(splunkRequest)
    }
}
