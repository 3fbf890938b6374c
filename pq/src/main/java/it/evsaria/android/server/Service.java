/*
 * Builds the Retrofit client behind EvsaRiaService and hands out proxies for it. The Retrofit
 * instance and its OkHttpClient live in static fields and are built on first use. Their base URL,
 * cookie store and interceptors therefore come from the Context of the first Service created, and
 * later instances reuse them. An interceptor adds an X-Location header with the current
 * coordinates when known and sets the User-Agent on each request. Constructing a Service also
 * copies the stored user's auth token into the static authToken.
 */
package it.evsaria.android.server;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.manager.NetworkManager;
import it.evsaria.android.models.SearchResult;
import it.evsaria.android.models.SearchResultDeserializer;
import it.evsaria.android.models.User;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.utils.CountryManager;
import it.evsaria.android.utils.DateTimeTypeConverter;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTime;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Service {

    private static final String TAG = Service.class.getSimpleName();
    protected final Context mContext;
    private final Retrofit mRestAdapter;
    /**
     * Shared by every Service instance; once set, it is reused rather than rebuilt.
     */
    private static Retrofit sRetrofitInstance;
    private static OkHttpClient sOkHttpClient;

    /**
     * Written by loadAuthToken each time a Service is built, and left unchanged when no user is
     * stored.
     */
    public static String authToken;

    public Service(Context context) {
        mContext = context;
        mRestAdapter = getRestAdapter2();
        loadAuthToken();
    }

    /**
     * Each call creates a new Service, but it reuses the static Retrofit instance and client.
     */
    public static Service from(Context context){
        return new Service(context);
    }

    public static Cache createHttpClientCache(Context context) {
        File cacheDir = context.getDir("service_api_cache", Context.MODE_PRIVATE);
        // 50 * 1024 * 1024 gives a limit of 52,428,800 bytes.
        return new Cache(cacheDir, 50 * 1024 * 1024);
    }

    public static RequestBody getStringRequestBody(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    public EvsaRiaService getEvsaRiaService() {
        // Retrofit builds a new proxy on each call, but all proxies share the same Retrofit and
        // client.
        return mRestAdapter.create(EvsaRiaService.class);
    }

    protected Retrofit getRestAdapter2() {

        // The server endpoint is read only on this first build; a later change to the country
        // endpoint does not reach the existing instance.
        if (sRetrofitInstance == null) {
            sRetrofitInstance = new Retrofit.Builder()
                    .baseUrl(getServerRootUrl())
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .build();
        }
        return sRetrofitInstance;
    }

    public OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {

            final PersistentCookieJar cookieJar =
                    new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(mContext));

            // The suffix is appended with no separator, so the system agent string ends directly
            // in pq_app.
            final String userAgentString = System.getProperty("http.agent") + "pq_app";

            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .cookieJar(cookieJar)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .protocols(Arrays.asList(Protocol.HTTP_1_1))
                    .addInterceptor(chain -> {
                        final HttpUrl url = chain.request().url();
                        final Request.Builder rBuilder = chain.request().newBuilder();
                        // The location is read again for each request, on the thread OkHttp runs
                        // the call on.
                        String currentLocation = getLocationHeaderValue(mContext.getApplicationContext());
                        // An empty value means no known location, and then the header is left out
                        // entirely.
                        if (!TextUtils.isEmpty(currentLocation)) {
                            rBuilder.addHeader("X-Location", currentLocation);
                        }
                        // header replaces any User-Agent already on the request, while addHeader
                        // above would add another X-Location line.
                        rBuilder.header("User-Agent", userAgentString);
                        rBuilder.url(url);
                        final Request r = rBuilder.build();
                        return chain.proceed(r);
                    });
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BASIC logs only the request line and the response status, size and timing, not
            // headers or bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            builder.addInterceptor(loggingInterceptor);
            // Network interceptors see the request as it goes on the wire, after the application
            // interceptors above have changed it.
            builder.addNetworkInterceptor(new StethoInterceptor());
            builder.addNetworkInterceptor(NetworkManager.getCrashlyticsNetworkInspector());
            sOkHttpClient = builder.build();
        }
        return sOkHttpClient;

    }

    protected String getServerRootUrl() {
        return CountryManager.getServerEndPoint(mContext);
    }

    /**
     * Field names map to snake case, so a field named firstName reads the JSON key first_name.
     * java.util.Date values use yyyy-MM-dd, while Joda DateTime and SearchResult use their own
     * adapters.
     */
    private Gson getGson() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setDateFormat("yyyy-MM-dd")
                .registerTypeAdapter(DateTime.class, new DateTimeTypeConverter())
                .registerTypeAdapter(SearchResult.class, new SearchResultDeserializer())
                .create();
    }

    private void loadAuthToken() {
        User user = AutoSessionService.getUser(mContext);
        // With no stored user, authToken keeps any value set by an earlier Service.
        if (user != null) authToken = user.getAuthenticationToken();
    }

    private String getLocationHeaderValue(Context context) {
        Location currentLocation = LocationManager.getCurrentLocation(context);
        if (currentLocation == null) return "";
        // Locale.ENGLISH keeps a dot as the decimal separator, and %f gives six decimals, so
        // 45.4642 and 9.19 become "45.464200-9.190000".
        return String.format(Locale.ENGLISH, "%f-%f", currentLocation.getLatitude(), currentLocation.getLongitude());
    }

}
