/*
 * Builds the OkHttp client used for API calls and provides Gson, multipart body helpers and a
 * connectivity check. getOkHttpClient sets a persistent cookie jar, 20-second timeouts and
 * HTTP/1.1, then adds one application interceptor chosen by the legacyApi value. Every variant
 * adds X-Location from LocationManager, an app-version header and the User-Agent, plus a Bearer
 * Authorization header when UserManager holds an access token. Variant 3 also adds an x-api-key
 * header. A Crashlytics network interceptor logs each request URL together with its X-Location
 * value.
 */
package it.evsaria.android.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;

import it.evsaria.android.PQApplication;
import it.evsaria.android.models.SearchResult;
import it.evsaria.android.models.SearchResultDeserializer;
import it.evsaria.android.models.User;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.server.AutoSessionService;
import it.evsaria.android.utils.DateTimeTypeConverter;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTime;

import retrofit2.Retrofit;

public class NetworkManager {
    public static OkHttpClient getOkHttpClient(Context context, @LegacyApi int legacyApi) {

        // The user is read once, when the client is built, so a later sign-in does not change the
        // value the interceptors hold until a new client is built.
        User user = AutoSessionService.getUser(context);
        // The interceptors capture only this application context, not the context passed in.
        final Context applicationContext = context.getApplicationContext();
        // SetCookieCache keeps cookies in memory and SharedPrefsCookiePersistor saves them to
        // SharedPreferences, so cookies survive a process restart.
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
        // "pq_app" is appended with no separator. If the http.agent property is unset, string
        // concatenation makes the value start with "null".
        final String userAgent = System.getProperty("http.agent") + "pq_app";


        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .protocols(Arrays.asList(Protocol.HTTP_1_1));

                // Each case adds exactly one application interceptor. Any value other than 1, 2 or
                // 3 goes to default, which adds the same headers as case 2.
                switch (legacyApi) {
                    case 1:
                        okHttpClient.addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {

                                HttpUrl url = chain.request().url();

                                Request.Builder builder = chain.request().newBuilder();
                                // Read on every request, so each request carries the location
                                // stored at that moment. On a first run this call may also store
                                // the country default.
                                Location location = LocationManager.getCurrentLocation(applicationContext);
                                // Locale.ENGLISH keeps a dot as the decimal mark, and %f prints
                                // six decimals joined by a hyphen. For example, 45.4642 and 9.19
                                // give "45.464200-9.190000", while a negative longitude gives two
                                // hyphens in a row, as in "45.000000--73.000000".
                                builder.addHeader("X-Location", String.format(Locale.ENGLISH, "%f-%f", location.getLatitude(), location.getLongitude()));

                                // header() replaces any existing User-Agent value, whereas
                                // addHeader would add a second one.
                                builder.header("User-Agent", userAgent);
                                final int version = 219;
                                builder.addHeader("app-version", String.valueOf(version));

                                if (user != null) {
                                    String authToken = user.getAuthenticationToken();
                                    if (!TextUtils.isEmpty(authToken)) {
                                        builder.url(url);
                                    }
                                }

                                // The token is checked per request rather than at build time, so a
                                // token saved after the client was built is still sent.
                                if (UserManager.hasAccessToken(applicationContext)) {
                                    String token = String.format("Bearer %s", UserManager.getAccessToken(applicationContext));
                                    builder.addHeader("Authorization", token);
                                }
                                return chain.proceed(builder.build());
                            }
                        });
                        break;

                    case 2:
                        // Same headers as case 1, set in a different order.
                        okHttpClient.addInterceptor(chain -> {

                            Request.Builder builder = chain.request().newBuilder();
                            Location location = LocationManager.getCurrentLocation(applicationContext);
                            builder.addHeader("X-Location", String.format(Locale.ENGLISH, "%f-%f", location.getLatitude(), location.getLongitude()));

                            final int version = 219;
                            builder.addHeader("app-version", String.valueOf(version));

                            if (UserManager.hasAccessToken(applicationContext)) {
                                String token = String.format("Bearer %s", UserManager.getAccessToken(applicationContext));
                                builder.addHeader("Authorization", token);
                            }
                            builder.header("User-Agent", userAgent);
                            return chain.proceed(builder.build());
                        });
                        break;

                    case 3:
                        okHttpClient.addInterceptor(chain -> {
                            HttpUrl url = chain.request().url();
                            Request.Builder builder = chain.request().newBuilder();
                            Location location = LocationManager.getCurrentLocation(applicationContext);
                            builder.addHeader("X-Location", String.format(Locale.ENGLISH, "%f-%f", location.getLatitude(), location.getLongitude()));

                            builder.header("User-Agent", userAgent);
                            final int version = 219;
                            builder.addHeader("app-version", String.valueOf(version));

                            builder.addHeader("x-api-key", "YOUR_API_KEY");

                            if (user != null) {
                                String authToken = user.getAuthenticationToken();
                                if (!TextUtils.isEmpty(authToken)) {
                                    builder.url(url);
                                }
                            }

                            if (UserManager.hasAccessToken(applicationContext)) {
                                String token = String.format("Bearer %s", UserManager.getAccessToken(applicationContext));
                                builder.addHeader("Authorization", token);
                            }
                            return chain.proceed(builder.build());
                        });
                        break;

                    default:
                        okHttpClient.addInterceptor(chain -> {
                            Request.Builder builder = chain.request().newBuilder();
                            Location location = LocationManager.getCurrentLocation(applicationContext);
                            builder.addHeader("X-Location", String.format(Locale.ENGLISH, "%f-%f", location.getLatitude(), location.getLongitude()));

                            final int version = 219;
                            builder.addHeader("app-version", String.valueOf(version));

                            if (UserManager.hasAccessToken(applicationContext)) {
                                String token = String.format("Bearer %s", UserManager.getAccessToken(applicationContext));
                                builder.addHeader("Authorization", token);
                            }
                            builder.header("User-Agent", userAgent);
                            return chain.proceed(builder.build());
                        });
                }

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

        // At level NONE the logging interceptor passes requests through without logging anything.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // As a network interceptor it runs after the application interceptor, which is why the
        // request it sees already has X-Location.
        okHttpClient.addNetworkInterceptor(getCrashlyticsNetworkInspector());
        okHttpClient.addInterceptor(loggingInterceptor);

        return okHttpClient.build();
    }

    public static Interceptor getCrashlyticsNetworkInspector() {
        return (Interceptor) (chain) -> {
            Request request = chain.request();
            // Any exception while building the log line is swallowed. proceed runs outside the
            // try, so network errors still reach the caller.
            try {
                String string = request.url().toString();
                if (request.headers() != null && request.headers().size() > 0 && request.headers().get("X-Location") != null) {
                    string = string.concat("   -   ").concat(request.headers().get("X-Location"));
                }
                Crashlytics.log(string);
            } catch (Exception e) {
                // do nothing
            }
            return chain.proceed(request);
        };
    }

    /**
     * The context is ignored; the adapter comes from PQApplication for the given version.
     */
    public static Retrofit getRestAdapter(Context context, @LegacyApi int legacyApi) {
        return PQApplication.getRestAdapter(legacyApi);
    }

    /**
     * A new Gson is built on every call. Java field names map to lower-case underscore keys, so a
     * field authToken reads the key auth_token. Plain dates use yyyy-MM-dd, and DateTime and
     * SearchResult get their own adapters.
     */
    public static Gson getGson() {
        return new GsonBuilder()
                // Set the desired date pattern
                .setDateFormat("yyyy-MM-dd")
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(DateTime.class, new DateTimeTypeConverter())
                .registerTypeAdapter(SearchResult.class, new SearchResultDeserializer())
                .create();
    }

    /**
     * Collects parts for a Retrofit multipart map keyed by part name. Because it is a HashMap,
     * adding the same key twice keeps only the later part.
     */
    public static class ParamsBuilder {
        private final Map<String, RequestBody> params;

        public ParamsBuilder() {
            params = new HashMap<>();
        }

        public ParamsBuilder add(String key, String value) {
            params.put(key, getStringRequestBody(value));
            return this;
        }

        public ParamsBuilder add(String key, File file) {
            // Retrofit puts a part-map key inside the quotes of the Content-Disposition name, so
            // this splices a filename attribute into the key. For example, key photo and file
            // a.jpg give the key photo"; filename="a.jpg, and the header reads name="photo";
            // filename="a.jpg".
            key = key + "\"; filename=\"" + file.getName();
            Logger.i("filename: %s", key);
            params.put(key, getRequestBody(file));
            return this;
        }

        /**
         * Returns the builder's own map, so calling add after build also changes the map already
         * returned.
         */
        public Map<String, RequestBody> build() {
            return params;
        }
    }

    public static RequestBody getStringRequestBody(String value) {
        // Every text part is sent with the multipart/form-data media type.
        return RequestBody.create(MediaType.parse("multipart/form-data"), value );
    }

    public static RequestBody getRequestBody(File f) {
        // Every file part is labelled image/jpeg, whatever the file's real format.
        return RequestBody.create(MediaType.parse("image/jpeg"), f);
    }

    /**
     * Returns false when there is no active network or it is not connected. A connected network
     * does not prove that the server is reachable.
     */
    public static boolean isNetworkAvailable(Context applicationContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
}
