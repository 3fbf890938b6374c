/*
 * Builds the StreamFully upload client. build() creates a Retrofit endpoint on an OkHttp client
 * that logs every request and response body to each tree, then wraps the endpoint's blocking call
 * in a Completable. A send performs its request only when it is subscribed to, on the subscribing
 * thread, and each subscription posts again. It closes the response body and fails with
 * HttpException on any non-2xx status.
 */
package app.analytics

import com.melmerio.logstreamer.entity.Tree
import com.melmerio.streamfully.internal.networking.data.GroupOfEvents
import io.reactivex.Completable
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Builds the [ApiService] for the StreamFully server at [baseUrl]; the HTTP traffic is logged to
 * [trees].
 */
class StreamSender(
    private val baseUrl: String,
    private val trees: List<Tree>,
) {

    /**
     * The relative "events" path is resolved against baseUrl, which Retrofit requires to end in a
     * slash.
     */
    private interface EventsEndpoint {
        @POST("events")
        fun send(
            @Header("x-security-token") securityToken: String,
            @Header("x-expire-token") expireToken: String,
            @Body events: GroupOfEvents,
        ): Call<ResponseBody>
    }

    fun build(): ApiService {
        // BODY level logs headers as well as bodies, and each log line goes to every tree as a
        // debug message.
        val logging = HttpLoggingInterceptor { message -> trees.forEach { it.d(message) } }
            .setLevel(HttpLoggingInterceptor.Level.BODY)
        val endpoint = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(logging).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(EventsEndpoint::class.java)
        // Each build call creates its own client, converter and endpoint.
        return object : ApiService {
            override fun send(securityToken: String, expireToken: String, events: GroupOfEvents): Completable =
                Completable.fromAction {
                    // execute blocks until the response arrives, so a subscriber on the main
                    // thread would block on network I/O.
                    val response = endpoint.send(securityToken, expireToken, events).execute()
                    // The body is closed so the connection is released. An error response still
                    // builds its HttpException from the response.
                    response.body()?.close()
                    if (!response.isSuccessful) throw HttpException(response)
                }
        }
    }
}
