package app.clock

import io.reactivex.Single
import timing.Command
import timing.Outcome
import timing.PackageInfoResult

/** Device and app facts that go into the StreamFully event header. */
interface DeviceInfo {
    fun getOsName(): String
    fun getOsVersion(): String
    fun getStoreName(): String
    fun getModel(): String
    fun getPlatformId(): String
    fun getManufacturer(): String

    /** The advertising id lookup: [Outcome.Failure] carries the id (see AdvertisingIdProvider). */
    fun getHelper(): Single<Outcome>
    fun getAppInfo(): Single<PackageInfoResult>
    fun getDensity(): Single<String>
    fun getCarrierName(): Single<Command>
    fun getScreenHeight(): Single<String>
    fun getScreenWidth(): Single<String>
}
