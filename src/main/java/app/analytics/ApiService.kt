package app.analytics

import com.melmerio.streamfully.internal.networking.data.GroupOfEvents
import io.reactivex.Completable

/** The StreamFully upload endpoint. */
interface ApiService {
    /** Uploads one batch; fails with retrofit2.HttpException on an HTTP error. */
    fun send(securityToken: String, expireToken: String, events: GroupOfEvents): Completable
}
