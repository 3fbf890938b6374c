/*
 * Holds networking dependencies and a coroutine scope built from the given dispatcher. The static
 * accessors take an instance and return its store, timber or the API.
 */
package com.melmerio.engage;

import com.melmerio.logstreamer.SFTimber;

import java.util.Random;

import kotlin.Lazy;
import kotlin.LazyKt;
import retrofit2.Retrofit;

public final class EngageServices {
    public final Lazy apiLazy;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final AdFormRequestFactory store;
    public final Retrofit retrofit;
    public final SFTimber timber;

    public EngageServices(Retrofit retrofit, AdFormRequestFactory store, SFTimber timber, kotlinx.coroutines.CoroutineDispatcher scope) {
        super();
        this.retrofit = retrofit;
        this.store = store;
        this.timber = timber;
        // Retrofit.create runs on the first getApi call, and its result is reused for all later
        // calls.
        this.apiLazy = LazyKt.lazy(() -> createApi(this));
        this.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(scope);
    }

    public static final AdFormRequestFactory getStore(EngageServices services) {
        return services.store;
    }

    public static final EngageApi2 getApi(EngageServices services) {
        return (EngageApi2) services.apiLazy.getValue();
    }

    public static final SFTimber getTimber(EngageServices services) {
        return services.timber;
    }

    public static final int nextRandomId(EngageServices services) {
        // Draws from a new Random on each call and returns the absolute value.
        return Math.abs(new Random().nextInt());
    }

    public static final EngageApi2 createApi(EngageServices services) {
        return services.retrofit.create(EngageApi2.class);
    }
}
