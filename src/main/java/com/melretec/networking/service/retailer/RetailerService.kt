/*
 * Fetches retailer lists, single retailers and retailer counts through RetailerEndPoints, building
 * each URL from the base URL and the country's language. Every call runs the same chain:
 * createPairOfNetworkResponseAndBody, then reportEmptyBodyIfNeeded with a lambda that pulls the
 * result out of the body, then mapNetworkErrors. The RETAILER requester and the shared
 * NetworkErrorSource go to both of the last two steps. Callers reach it through the
 * RetailerServiceDao interface it implements.
 */
package com.melretec.networking.service.retailer

import com.melretec.core.Country
import com.melretec.networking.service.retailer.endpoints.RetailerEndPoints
import com.melretec.networking.service.retailer.response.RetailerDTO
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.NetworkErrorSource
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.ExceptionsMapper.mapNetworkErrors
import com.melretec.networkingcore.getLanguage
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.rx.BaseService
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.utils.createPairOfNetworkResponseAndBody
import com.melretec.networkingcore.utils.reportEmptyBodyIfNeeded

import io.reactivex.Single

import java.util.Locale

internal class RetailerService(private val endPoints: RetailerEndPoints,
                               userAndPasswordProvider: ApiUserAndPasswordProvider,
                               country: Country,
                               userAgentProvider: UserAgentProvider,
                               apiBaseUrlProvider: ApiBaseUrlProvider,
                               apiKeyProvider: ApiKeyProvider,
                               private val networkErrorSource: NetworkErrorSource
) : RetailerServiceDao, BaseService(
        apiBaseUrlProvider,
        country,
        userAgentProvider,
        userAndPasswordProvider,
        apiKeyProvider) {
    /**
     * Computed once at construction from baseUrl and the country's language, while every other URL
     * here is rebuilt on each call.
     */
    private val retailersUrl: String = baseUrl + getLanguage(country) + "/retailers.json"
    /**
     * Identifies this service to each empty-body report and error mapping below.
     */
    override val requester: Service
        get() = Service.RETAILER

    /**
     * Requests one page of retailers with stores in a category near a position. The coordinates go
     * out as one string rounded to two decimals, for example 52.5167 and 13.3833 become
     * "52.52,13.38". Locale.US keeps the decimal mark a dot, so the comma stays the only
     * separator.
     */
    override fun getRetailerByCategories(page: Int, categoryId: Int, latitude: Double, longitude: Double): Single<List<RetailerDTO>> {

        // Each wrapper in data is unwrapped to its RetailerDTO. The extra isEmpty() check lets
        // reportEmptyBodyIfNeeded judge an empty list as well as a missing body.
        return endPoints.getRetailers(
            baseUrl + getLanguage(country) + "/categories/" + categoryId + "/retailers.json",
            authorization,
            getUserAgent(),
            key,
            String.format(Locale.US,"%.2f,%.2f", latitude, longitude),
            page = page,
            hasStore = true,
            fields = "id,category_id,name,slug,flyer_type,settings")
                .createPairOfNetworkResponseAndBody()
                .reportEmptyBodyIfNeeded(
                        { data.map { wrapper -> wrapper.data } },
                        { isEmpty() },
                        requester,
                        networkErrorSource
                )
                .mapNetworkErrors(networkErrorSource, requester)
    }

    /**
     * The body holds a list, and only its first entry's data is used. An empty list makes the
     * extractor yield null. This call requests url and has_stores, which the category query does
     * not request.
     */
    override fun getRetailerById(retailerId: Int): Single<RetailerDTO> {
        return endPoints.getRetailer(
            baseUrl + getLanguage(country) + "/retailers/" + retailerId + ".json",
            authorization,
            getUserAgent(),
            key,
        "id,category_id,name,slug,url,has_stores,flyer_type,settings")
                .createPairOfNetworkResponseAndBody()
                .reportEmptyBodyIfNeeded(
                        { data.firstOrNull()?.data },
                        requester = requester,
                        networkErrorSource = networkErrorSource)
                .mapNetworkErrors(networkErrorSource, requester)
    }

    /**
     * Pages over all retailers through retailersUrl. No coordinates or hasStore flag are passed,
     * so those parameters keep the endpoint's defaults.
     */
    override fun getRetailers(page: Int): Single<List<RetailerDTO>> {
        return endPoints.getRetailers(
                retailersUrl,
                authorization, getUserAgent(), key,
                page = page,
                fields = "id,category_id,name,slug,url,has_stores,flyer_type,settings")
                .createPairOfNetworkResponseAndBody()
                .reportEmptyBodyIfNeeded(
                        { data.map { wrapper -> wrapper.data } },
                        { isEmpty() },
                        requester,
                        networkErrorSource)
                .mapNetworkErrors(networkErrorSource, requester)
    }

    /**
     * Reads the total from metadata.count rather than from data. If metadata is missing, the
     * extractor yields null.
     */
    override fun getRetailersCount(): Single<Int> {
        return endPoints.getRetailerCount(
            baseUrl + getLanguage(country) + "/retailers/count.json",
            authorization,
            getUserAgent(),
            key)
                .createPairOfNetworkResponseAndBody()
                .reportEmptyBodyIfNeeded(
                        { metadata?.count },
                        requester = requester,
                        networkErrorSource = networkErrorSource)
                .mapNetworkErrors(networkErrorSource, requester)
    }

    /**
     * Counts only retailers with stores in one category near the rounded coordinates. This matches
     * the filters of getRetailerByCategories.
     */
    override fun getRetailersCount(categoryId: Int, latitude: Double, longitude: Double): Single<Int> {
        return endPoints.getRetailerCount(
            baseUrl + getLanguage(country) + "/categories/" + categoryId + "/retailers/count.json",
            authorization,
            getUserAgent(),
            key,
            String.format(Locale.US,"%.2f,%.2f", latitude, longitude),
            hasStore = true)
                .createPairOfNetworkResponseAndBody()
                .reportEmptyBodyIfNeeded(
                        { metadata?.count },
                        requester = requester,
                        networkErrorSource = networkErrorSource)
                .mapNetworkErrors(networkErrorSource, requester)
    }

}
