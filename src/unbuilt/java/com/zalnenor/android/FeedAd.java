package com.zalnenor.android;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zalnenor.android.core.FeedAdService;
import com.zalnenor.android.core.a_2;
import com.zalnenor.android.min.e0;
import com.zalnenor.android.min.f;
import com.zalnenor.android.min.f3;
import com.zalnenor.android.min.i0;
import com.zalnenor.android.min.k1;
import com.zalnenor.android.min.k6;
import com.zalnenor.android.min.l0;
import com.zalnenor.android.min.l3;
import com.zalnenor.android.min.l5;
import com.zalnenor.android.min.m2;
import com.zalnenor.android.min.p;
import com.zalnenor.android.min.q7;
import com.zalnenor.android.min.s5;
import com.zalnenor.android.min.v3;
import com.zalnenor.android.min.z0;
import com.zalnenor.proto.u;

import java.util.regex.Pattern;

/**
 * Represents the FeedAd entry point.
 */
public final class FeedAd {

    public static final String TAG = "FeedAd";

    /**
     * Current FeedAd version string.
     */
    public static final String VERSION_13 = "1.4.9";

    /**
     * Regexp for placement id.
     */
    private final static Pattern PLACEMENT_ID_PATTERN = Pattern.compile("^(([a-z0-9])+[-_]?)+$");

    /**
     * Only static methods, so no instances.
     */
    private FeedAd() {
    }

    /**
     * Returns whether FeedAd is supported with current Android version.
     */
    public static boolean isSupported() {
        // API level 18 is JELLY_BEAN_MR2; init only logs below it and still goes on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Initializes FeedAd.
     *
     * @param ctx    Context
     * @param appKey FeedAd application key
     */
    @Deprecated
    public static void init(Context ctx, String appKey) {
        init(ctx, appKey, false, false);
    }

    /**
     * Initializes FeedAd with specified debug flag.
     *
     * @param ctx    Context
     * @param appKey FeedAd application key
     * @param debug  Whether debug logging is enabled
     */
    @Deprecated
    public static void init(Context ctx, String appKey, boolean debug) {
        init(ctx, appKey, debug, false);
    }

    /**
     * Initializes FeedAd with specified debug flag.
     *
     * @param ctx     Context
     * @param appKey  FeedAd application key
     * @param debug   Whether debug logging is enabled
     * @param console Flag passed on to the ad network initializer
     */
    public static void init(Context ctx, String appKey, boolean debug, boolean console) {
        final a_2 core = a_2.f();
        // The application context is kept so the objects built below do not hold on to an
        // Activity.
        final Context app = ctx.getApplicationContext();

        // Locking the core singleton keeps two concurrent init calls from both running the setup.
        synchronized (core) {
            // Without the provider registered first, init only logs a warning and changes nothing.
            if (!core.n) {
                Log.w("FeedAdALC", "Illegal State: FeedAd provider was not registered before initialization. Did you remove the Content Provider?");
            } else if (!core.m) {
                l3.a = debug;

                if (!isSupported()) {
                    l3.d("FeedAdALC", "FeedAd can only play ads on Android API level 18+");
                }

                boolean initializeChecks = true;
                // A key the constructor rejects is reported to listeners and setup stops; the
                // completion flag stays unset, so a later init can retry.
                try {
                    core.k = new e0(appKey);
                } catch (f3 e) {
                    core.g.onError(null, new l5(e));
                    initializeChecks = false;
                }

                if (initializeChecks) {
                    q7 userData;
                    // The shared instance is created lazily under the class lock; setConfig does
                    // the same, so both use one instance.
                    synchronized (q7.class) {
                        if (q7.d == null) {
                            q7.d = new q7();
                        }
                        userData = q7.d;
                    }
                    core.j.a = new k6(app, core.r, core.k, userData);
                    a_2.d d = core.i;
                    i0 adNetworkInitializer = d.a = new l0().a(app, console);
                    // Run the tasks queued before initialization
                    for (Runnable r : d.b) {
                        ((m2) adNetworkInitializer).b(r);
                    }
                    // Queued tasks are cleared after being handed over so none runs twice.
                    d.b.clear();
                    // Set only after setup succeeds, so later init calls skip the whole block.
                    core.m = true;

                    l3.a("FeedAd", "FeedAd 1.4.9 initialized");
                }
            }
        }
    }

    /**
     * Returns whether there is ad request pending.
     */
    public static boolean isRequesting(String placementId) {
        return a_2.f().a(placementId);
    }

    /**
     * Returns whether it is possible to request an ad for specified placement at this moment.
     *
     * @param placementId Placement identifier
     */
    public static boolean canRequestAd(String placementId) {
        return !a_2.f().s.a(placementId);
    }

    /**
     * Returns whether the bound service holds an ad for the placement and is waiting or playing.
     *
     * @param placementId Placement identifier
     */
    public static boolean isActive(String placementId) {
        final FeedAdService service = a_2.f().p_2;
        if (service == null || !service.m_2) {
            return false;
        }

        if (service.a == null || !service.a.a(placementId)) {
            return false;
        }

        // The service must hold an ad for this placement in the WAITING or PLAYING state.
        if (service.b_3.a() == null || !z0.a(service.b_3.a().a(), new f[]{f.WAITING, f.PLAYING})) {
            return false;
        }

        return true;
    }

    /**
     * Requests an ad.
     *
     * @param placementId Placement identifier
     */
    public static void requestAd(final String placementId) {
        requestAd(placementId, null);
    }

    /**
     * Requests an ad.
     *
     * @param placementId    Placement identifier
     * @param requestOptions Request options
     */
    public static void requestAd(final String placementId, RequestOptions requestOptions) {
        l3.c("FeedAd", "manual ad request: " + placementId);
        a_2 core = a_2.f();

        if (!core.b()) {
            return;
        }

        a_2.c initialization = core.e();
        FeedAdOptions initializationOptions;
        if (initialization == null) {
            initializationOptions = null;
        } else {
            initializationOptions = initialization.a;
        }
        FeedAdService service = core.p_2;
        // Needs a bound service, and playback must not be prevented by init options; with no
        // options, playback is allowed.
        if (service != null && service.m_2 && (initializationOptions == null || !initializationOptions.preventPlayback())) {
            core.p_2.a(placementId, requestOptions);
        } else {
            // When this flag is set the request fails at once with an error for this placement,
            // instead of being kept for later.
            if (core.t) {
                core.g.onError(placementId, new l5(new k1("could not bind FeedAd service", null, placementId, "")));
            } else {
                // Keep the request until the service is available
                core.c.set(new a_2.f(placementId, requestOptions));
            }
        }
    }

    /**
     * Adds FeedAdListener.
     *
     * @param listener Listener to add
     */
    public static synchronized void addListener(FeedAdListener listener) {
        // Static synchronized, so adding and removing listeners lock on FeedAd.class and never
        // interleave.
        a_2.f().g.a.add(listener);
    }

    /**
     * Removes previously added FeedAdListener.
     *
     * @param listener Listener to remove
     */
    public static synchronized void removeListener(FeedAdListener listener) {
        a_2.f().g.a.remove(listener);
    }

    /**
     * Stops the FeedAd service if it is bound.
     */
    public static void stop() {
        FeedAdService service = a_2.f().p_2;
        if (service != null && service.m_2) {
            service.f();
        }
    }

    /**
     * Sets custom FeedAd config.
     *
     * @param config Custom config
     */
    public static void setConfig(FeedAdConfig config) {
        a_2 core = a_2.f();
        // A null config is replaced by a default built one, so core.l is never null afterwards.
        core.l = (config != null) ? config : FeedAdConfig.newBuilder().build();

        q7 config2;
        synchronized (q7.class) {
            if (q7.d == null) {
                q7.d = new q7();
            }
            config2 = q7.d;
        }
        config2.a.set(core.l.getUserId());

        config2.b.set(core.l.getUserAge());

        // Any other gender value leaves the previously stored gender unchanged.
        switch (core.l.getUserGender()) {
            case Male:
                config2.c.set(u.UserGenderMale);
                break;
            case Female:
                config2.c.set(u.UserGenderFemale);
                break;
            case Unknown:
                config2.c.set(u.UserGenderUnknown);
                break;
            default:
                break;
        }

        FeedAdService service = core.p_2;
        if (service != null && service.m_2) {
            k6 settings = a_2.f().j.a;
            if (settings != null) {
                // With a bound service, the stored preferences are cleared; apply() writes them
                // asynchronously.
                settings.d.a.edit().clear().apply();
            }
        }
    }

    /**
     * Sends custom FeedAd event.
     *
     * @param event Custom event contents
     */
    public static void sendCustomEvent(final CustomEvent event) {
        a_2 core = a_2.f();
        CustomEvent event2 = p.a(event, "argument is null");
        FeedAdService service = core.p_2;
        if (service != null && service.m_2) {
            service.a(event2);
        } else {
            // Without a bound service, the event is queued instead of sent.
            core.b_3.add(event2);
        }
    }

    /**
     * Checks whether specified placement id is correct.
     */
    public static boolean validatePlacementId(String placementId) {
        // Null, empty or over-256-char ids fail before the regex; ids are lowercase alphanumeric
        // runs, each optionally followed by one '-' or '_', so "home-feed_1" passes while "Home"
        // and "a--b" fail.
        return placementId != null && !placementId.isEmpty() && placementId.length() <= 256 && PLACEMENT_ID_PATTERN.matcher(placementId).matches();
    }


    public static InterstitialAd requestInterstitialAd(Context ctx, String placementId, InterstitialAdRequestListener listener) {
        return requestInterstitialAd(ctx, placementId, listener, null);
    }

    public static InterstitialAd requestInterstitialAd(Context ctx, String placementId, InterstitialAdRequestListener listener, RequestOptions requestOptions) {
        return a_2.f().b(ctx, placementId, listener, requestOptions);
    }

    public static StandaloneAd requestStandaloneAd(Context ctx, String placementId, StandaloneAdRequestListener listener) {
        return requestStandaloneAd(ctx, placementId, listener, null);
    }

    public static StandaloneAd requestStandaloneAd(Context ctx, String placementId, StandaloneAdRequestListener listener, RequestOptions requestOptions) {
        // Interstitial and standalone requests both go to the same core method, overloaded by
        // listener type.
        return a_2.f().b(ctx, placementId, listener, requestOptions);
    }

    /**
     * Custom parameters.
     *
     * @return Object holding the custom parameters.
     */
    public static CustomParameters customParameters() {
        return a_2.f().f_3;
    }

}
