package it.evsaria.android;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import it.evsaria.android.manager.FavouritesManager;
import it.evsaria.android.manager.FirebaseManager;
import it.evsaria.android.manager.NetworkManager;
import it.evsaria.android.server.AutoSessionService;
import it.evsaria.android.utils.AdsManager;
import it.evsaria.android.utils.CountryManager;
import it.evsaria.android.utils.PreferenceHelper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The older app's Application. Holds one Retrofit per backend (getRestAdapter), the FCM device registration
 * (FirebaseManager), the favourites (FavouritesManager) and the Google Analytics tracker, and sets up the image
 * loader the screens share.
 */
public class PQApplication extends Application {

    private static PQApplication sInstance;
    private static final SparseArray<Retrofit> sRestAdapters = new SparseArray<>();
    private static OkHttpClient sOkHttp;
    private static FirebaseManager sFirebaseManager;
    private static boolean sNextGenerationLeafletEnabled;

    private FavouritesManager mFavouritesManager;
    private Tracker mTracker;
    private AdsManager mAdsManager;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        synchronized (sRestAdapters) {
            sRestAdapters.clear();
        }
        sOkHttp = null;
        sFirebaseManager = new FirebaseManager(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        calculateNextGenerationLeafletEnabled(this);
        AutoSessionService.start(this);
    }

    /**
     * The Retrofit of a backend, built on first use: 1 the legacy API (server/EvsaRiaService, *.json paths) at the
     * current country's end point, 2 the v2 JSON API (api/*Service), 3 the v2 API with x-api-key, 4 event tracking.
     */
    public static Retrofit getRestAdapter(int legacyApi) {
        synchronized (sRestAdapters) {
            Retrofit retrofit = sRestAdapters.get(legacyApi);
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(getEndPoint(sInstance, legacyApi))
                        .client(NetworkManager.getOkHttpClient(sInstance, legacyApi))
                        .addConverterFactory(GsonConverterFactory.create(NetworkManager.getGson()))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                sRestAdapters.put(legacyApi, retrofit);
            }
            return retrofit;
        }
    }

    private static String getEndPoint(Context context, int legacyApi) {
        switch (legacyApi) {
            case 1:
                return CountryManager.getServerEndPoint(context);
            case 4:
                return CountryManager.getSetting(context, "tracking_end_point", R.string.tracking_end_point);
            default:
                return CountryManager.getSetting(context, "api_end_point", R.string.api_end_point);
        }
    }

    /**
     * A plain client with the v2 headers, for the SDK's own calls (sdk/NetworkManagerImpl).
     */
    public static OkHttpClient getOkHttp() {
        if (sOkHttp == null) {
            sOkHttp = NetworkManager.getOkHttpClient(sInstance, 2);
        }
        return sOkHttp;
    }

    public static FirebaseManager getFirebaseManager() {
        return sFirebaseManager;
    }

    public static String getInstanceID() {
        return FirebaseInstanceId.getInstance().getId();
    }

    /**
     * The web-view leaflet viewer needs the Lollipop WebView.
     */
    public static boolean isNextGenerationLeafletSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isNextGenerationLeafletEnabled() {
        return sNextGenerationLeafletEnabled;
    }

    /**
     * Re-reads the user's choice (settings toggle, on by default).
     */
    public static void calculateNextGenerationLeafletEnabled(Context context) {
        sNextGenerationLeafletEnabled = isNextGenerationLeafletSupported()
                && new PreferenceHelper(context).isNextGenerationLeafletEnabled();
    }

    public synchronized FavouritesManager getFavouritesManager() {
        if (mFavouritesManager == null) {
            mFavouritesManager = new FavouritesManager(this);
        }
        return mFavouritesManager;
    }

    public synchronized AdsManager getAdsManager() {
        if (mAdsManager == null) {
            mAdsManager = new AdsManager(this);
        }
        return mAdsManager;
    }

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }
}
