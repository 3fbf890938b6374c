/*
 * Keeps a push token and a server-assigned device id in the "pq_firebase" shared preferences and
 * reports them, plus user activity, to a backend through Retrofit. processToken uses
 * tokenNeedsToBeUpdated to decide whether anything changed, and storeToken saves the token
 * locally. storeRemotely then sends it with the stored device id and the current location; a 200
 * reply carries a device id that is tagged on Analytics and Crashlytics and saved. Transport
 * failures retry through forceUpdate, bounded by the shared Attempts counter, while the
 * navigation, favourite and session calls run only once a device id is stored.
 */
package it.evsaria.android.manager

import android.content.Context
import android.content.SharedPreferences

import com.crashlytics.android.Crashlytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.orhanobut.logger.Logger

import it.evsaria.android.PQApplication
import it.evsaria.android.api.FirebasePQService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FirebaseManager(internal val ctx: Context) {
    /**
     * Being an object, this state is shared by every FirebaseManager in the process: Current
     * counts retries made from onFailure up to Max, and isRequestInProgress makes processToken
     * return early while a send is pending; it is set back to false only in the 200-with-body
     * branch.
     */
    object Attempts {
        var Current = 0
        val Max = 5
        var isRequestInProgress = false
    }

    /**
     * AppVersionFirebaseToken holds the literal written with the token, which appVersionChanged
     * compares so that a different value forces a resend.
     */
    object PrefKeys {
        const val FirebaseToken = "pq_firebase_token"
        const val DeviceId = "pq_device_id"
        const val AppVersionFirebaseToken = "pq_app_version"
    }

    /**
     * Kind strings sent to the backend; Category, Retailer and Product are reused as favourite
     * kinds.
     */
    object NavigationCountTypes {
        const val Offer = "Offer"
        const val Retailer = "Retailer"
        const val Category = "Category"
        const val Brand = "Brand"
        const val City = "City"
        const val County = "County"
        const val Region = "Region"
        const val Product = "Product"
        const val HomePageCategory = "HomePageCategory"
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; every call reopens the same file, so all methods here share
     * one store.
     */
    private fun openPref(): SharedPreferences = ctx.getSharedPreferences("pq_firebase", 0)

    private fun storeToken(token: String) {
        // Token and marker are saved before the remote send, so local state holds the new token
        // however the send ends.
        openPref().edit().putString(PrefKeys.FirebaseToken, token)
                .putString(PrefKeys.AppVersionFirebaseToken, 219.toString()).apply()

        storeRemotely(token)
    }

    private fun storeRemotely(token: String) {
        // Set before the request so that processToken calls arriving meanwhile are ignored.
        Attempts.isRequestInProgress = true
        val service = PQApplication.getRestAdapter(2).create(FirebasePQService::class.java)

        val loc = LocationManager.getCurrentLocation(ctx)
        // When no device id is stored yet, null is sent, and the reply's deviceId is then saved.
        val call = service.updateFirebaseToken(getDeviceIdOrNull(), token, 219, loc.latitude, loc.longitude)
        call.enqueue(object : Callback<FirebasePQService.DeviceIdResponse> {
            override fun onResponse(call: Call<FirebasePQService.DeviceIdResponse>, response: Response<FirebasePQService.DeviceIdResponse>) {
                // Any status other than 200 is logged and ends the callback; retries come only
                // from onFailure.
                val body = if (response.code() == 200) {
                    response.body()
                } else {
                    Logger.t("pushz").e("updateFirebaseToken call failed: status code %d", response.code())
                    return
                }
                // A 200 with a null body changes nothing.
                body?.let { b ->
                    Logger.t("pushz").v("Storing deviceId: %s", b.deviceId)
                    FirebaseAnalytics.getInstance(ctx).setUserProperty("device_id", b.deviceId)
                    Crashlytics.setString("device_id", b.deviceId)
                    storeInPref(PrefKeys.DeviceId, b.deviceId)
                    Attempts.isRequestInProgress = false
                }
            }

            override fun onFailure(call: Call<FirebasePQService.DeviceIdResponse>, t: Throwable) {
                t.printStackTrace()
                Logger.t("pushz").e("updateFirebaseToken call failed")
                // Current runs 0 to 4 here, so at most 5 resends per process; each goes through
                // forceUpdate, which rereads the stored token.
                if (Attempts.Current < Attempts.Max) {
                    Attempts.Current++
                    this@FirebaseManager.forceUpdate()
                }
            }
        })
    }

    private fun getDeviceIdOrNull(): String? = openPref().getString(PrefKeys.DeviceId, null)

    internal fun storeInPref(key: String, token: String) = openPref().edit().putString(key, token).apply()

    /**
     * True on the first matching rule: no stored token, a changed version marker, no device id, or
     * a token differing from the stored one ignoring case; for example stored "abc", new "ABC",
     * same marker and an id present gives false.
     */
    private fun tokenNeedsToBeUpdated(currentToken: String?, newToken: String): Boolean {
        if (currentToken.isNullOrEmpty()) return true
        if (appVersionChanged()) return true
        if (getDeviceIdOrNull().isNullOrEmpty()) return true
        return !currentToken.equals(newToken, true)
    }

    private fun appVersionChanged(): Boolean {
        // The empty default makes a missing marker count as changed.
        return !219.toString().equals(openPref().getString(PrefKeys.AppVersionFirebaseToken, ""), true)
    }

    /**
     * Does nothing until a device id is stored; the outcome is only logged.
     */
    private fun addNavigationCount(kind: String, value: String) {
        val devId = getDeviceIdOrNull()
        devId?.let { d ->
            call {
                val resp = it.addNavigationCount(d, kind, value)
                resp.enqueue(object : Callback<Void> {
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        Logger.t("pushz").v("addNavigationCount() ok")
                    }

                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
            }
        }
    }

    /**
     * Same device-id guard and logging as addNavigationCount.
     */
    private fun addFavourite(kind: String, value: String) {
        val devId = getDeviceIdOrNull()
        devId?.let { d ->
            call {
                val resp = it.addFavourite(d, kind, value)
                resp.enqueue(object : Callback<Void> {
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        Logger.t("pushz").v("addFavourite() ok")
                    }

                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
            }
        }
    }

    /**
     * Same device-id guard and logging as addNavigationCount.
     */
    private fun removeFavourite(kind: String, value: String) {
        val devId = getDeviceIdOrNull()
        devId?.let { d ->
            call {
                val resp = it.removeFavourite(d, kind, value)
                resp.enqueue(object : Callback<Void> {
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        Logger.t("pushz").v("removeFavourite() ok")
                    }

                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
            }
        }
    }

    /**
     * Builds a new service from rest adapter 2 on each call and passes it to then; the lambda's
     * result is discarded.
     */
    private fun call(then: (FirebasePQService) -> Any?) {
        val service = PQApplication.getRestAdapter(2).create(FirebasePQService::class.java)
        then(service)
    }

    /**
     * Entry point for a received token; a no-op while a send is pending or when
     * tokenNeedsToBeUpdated says nothing changed.
     */
    fun processToken(newToken: String) {
        if (Attempts.isRequestInProgress) return
        val currentToken = openPref().getString(PrefKeys.FirebaseToken, "")
        if (!tokenNeedsToBeUpdated(currentToken, newToken)) {
            Logger.t("pushz").v("nothing to do: token is already updated")
            return
        }
        Logger.t("pushz").v("storing new token: %s", newToken)
        this.storeToken(newToken)
    }

    /**
     * Resends without the change check or the isRequestInProgress guard; an empty string is sent
     * when no token was stored.
     */
    fun forceUpdate() {
        val currentToken = openPref().getString(PrefKeys.FirebaseToken, "")
        storeRemotely(currentToken)
    }

    fun getToken(): String = openPref().getString(PrefKeys.FirebaseToken, "")

    /**
     * Same device-id guard as the navigation calls, but it builds the service directly instead of
     * through call.
     */
    fun updateSession() {
        val devId = getDeviceIdOrNull()
        devId?.let { d ->
            val service = PQApplication.getRestAdapter(2).create(FirebasePQService::class.java)
            val call = service.updateSession(d)
            call.enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    Logger.t("pushz").v("updateSession() ok")
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    t.printStackTrace()
                }
            })
        }
    }

    /**
     * Ids go to the backend as decimal strings: Int ids for navigation and categories, Long ids
     * for favourite retailers and products.
     */
    fun addNavigationCountOffer(id: Int) {
        addNavigationCount(FirebaseManager.NavigationCountTypes.Offer, id.toString())
    }

    fun addNavigationCountRetailer(id: Int) {
        addNavigationCount(FirebaseManager.NavigationCountTypes.Retailer, id.toString())
    }

    fun addNavigationCountCategory(id: Int) {
        addNavigationCount(FirebaseManager.NavigationCountTypes.Category, id.toString())
    }

    fun addNavigationCountBrand(id: Int) {
        addNavigationCount(FirebaseManager.NavigationCountTypes.Brand, id.toString())
    }

    fun addNavigationCountCity(id: Int) {
        addNavigationCount(FirebaseManager.NavigationCountTypes.City, id.toString())
    }

    fun addNavigationCountCounty(id: Int) {
        addNavigationCount(FirebaseManager.NavigationCountTypes.County, id.toString())
    }

    fun addNavigationCountRegion(id: Int) {
        addNavigationCount(FirebaseManager.NavigationCountTypes.Region, id.toString())
    }

    fun addFavouriteCategory(id: Int) {
        addFavourite(FirebaseManager.NavigationCountTypes.Category, id.toString())
    }

    fun removeFavouriteCategory(id: Int) {
        removeFavourite(FirebaseManager.NavigationCountTypes.Category, id.toString())
    }

    fun addFavouriteRetailer(id: Long) {
        addFavourite(FirebaseManager.NavigationCountTypes.Retailer, id.toString())
    }

    fun removeFavouriteRetailer(id: Long) {
        removeFavourite(FirebaseManager.NavigationCountTypes.Retailer, id.toString())
    }

    fun addFavouriteProduct(id: Long) {
        addFavourite(FirebaseManager.NavigationCountTypes.Product, id.toString())
    }

    fun removeFavouriteProduct(id: Long) {
        removeFavourite(FirebaseManager.NavigationCountTypes.Product, id.toString())
    }
}
