package com.quarador.location.provider;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.quarador.common2.AppConfig;
import com.quarador.data.LocationParams;
import com.quarador.location.LocationResultCallback;
import com.quarador.location.provider.api.FusedLocationApi;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Method names come from AppConfig and are resolved at run time. A name or signature mismatch
 * surfaces only when the method is called.
 */
public final class ReflectiveLocationClient implements FusedLocationApi {

    public final Context context;
    public final AppConfig config;

    // Lazily resolved client instance and its class, used for the reflective calls
    public final Lazy clientInstance;
    public final Lazy clientClass;

    public ReflectiveLocationClient(@NonNull Context context, @NonNull AppConfig config) {
        this.context = context;
        this.config = config;
        // Both are lazy, so no reflective lookup happens until the first call.
        this.clientInstance = LazyKt.lazy(new ClientInstanceInitializer(this));
        this.clientClass = LazyKt.lazy(new ClientClassInitializer(this));
    }

    @Override
    public Task getLastLocation() {
        String methodName = (String) config.getLastLocationMethod.getValue();
        return invokeReflective(methodName, MapsKt.emptyMap());
    }

    @Override
    public Task requestLocationUpdates(LocationParams params, PendingIntent pendingIntent) {
        String methodName = (String) config.requestLocationUpdatesMethod.getValue();
        LocationRequest request = LocationRequest.create();
        request.setInterval(params.interval);
        request.setSmallestDisplacement(params.smallestDisplacement);
        request.setPriority(params.priority);
        request.setFastestInterval(params.fastestInterval);
        request.setMaxWaitTime(params.maxWaitTime);
        // Expiration and update count are applied only when given. Otherwise the request keeps
        // what create() set.
        if (params.expirationDuration != null) {
            request.setExpirationDuration(params.expirationDuration.longValue());
        }
        if (params.numUpdates != null) {
            request.setNumUpdates(params.numUpdates.intValue());
        }
        // The pairs must be listed in the target method's parameter order; mapOf keeps insertion
        // order.
        return invokeReflective(methodName,
            MapsKt.mapOf(TuplesKt.to(request, LocationRequest.class), TuplesKt.to(pendingIntent, PendingIntent.class)));
    }

    @Override
    public Task removeLocationUpdates(PendingIntent pendingIntent) {
        String methodName = (String) config.removeLocationUpdatesMethod.getValue();
        return invokeReflective(methodName, MapsKt.mapOf(TuplesKt.to((Object) pendingIntent, PendingIntent.class)));
    }

    @Override
    public Task removeLocationUpdates(LocationCallback callback) {
        // Both overloads use the same configured name; the parameter type alone selects the target
        // overload.
        String methodName = (String) config.removeLocationUpdatesMethod.getValue();
        return invokeReflective(methodName, MapsKt.mapOf(TuplesKt.to((Object) callback, LocationCallback.class)));
    }

    @Override
    public Task requestLocationUpdates(LocationParams params,
                            LocationResultCallback callback,
                            Looper looper) {
        String methodName = (String) config.requestLocationUpdatesMethod.getValue();
        LocationRequest request = LocationRequest.create();
        request.setInterval(params.interval);
        request.setSmallestDisplacement(params.smallestDisplacement);
        request.setPriority(params.priority);
        request.setFastestInterval(params.fastestInterval);
        request.setMaxWaitTime(params.maxWaitTime);
        if (params.expirationDuration != null) {
            request.setExpirationDuration(params.expirationDuration.longValue());
        }
        if (params.numUpdates != null) {
            request.setNumUpdates(params.numUpdates.intValue());
        }
        return invokeReflective(methodName,
            MapsKt.mapOf(TuplesKt.to(request, LocationRequest.class),
                TuplesKt.to(callback, LocationCallback.class),
                TuplesKt.to(looper, Looper.class)));
    }

    @Override
    public Task flushLocations() {
        String methodName = (String) config.flushLocationsMethod.getValue();
        return invokeReflective(methodName, MapsKt.emptyMap());
    }

    @Override
    public Task getCurrentLocation(int priority,
            CancellationToken cancellationToken) {
        String methodName = (String) config.getCurrentLocationMethod.getValue();
        // The priority is boxed as a key but typed Integer.TYPE, so the lookup matches an int
        // parameter; invoke unboxes it.
        return invokeReflective(methodName, MapsKt.mapOf(
            TuplesKt.to(priority, Integer.TYPE),
            TuplesKt.to(cancellationToken, CancellationToken.class)));
    }

    // Calls the named method on the client; map keys are the arguments, map values their parameter types
    public final Task invokeReflective(String methodName, Map params) {
        try {
            Object result;
            if (params.isEmpty()) {
                // getDeclaredMethod finds only methods declared on that exact class, not inherited
                // ones.
                Method method = ((Class) clientClass.getValue()).getDeclaredMethod(methodName, new Class[0]);
                result = method.invoke(clientInstance.getValue(), new Object[0]);
            } else {
                // Arguments are map keys, so each must be distinct. values() and keySet() iterate
                // in the same order, so the i-th type pairs with the i-th argument.
                Class[] paramTypes = (Class[]) params.values().toArray(new Class[0]);
                Object[] paramValues = params.keySet().toArray(new Object[0]);
                Method method = ((Class) clientClass.getValue()).getDeclaredMethod(methodName, Arrays.copyOf(paramTypes, paramTypes.length));
                result = method.invoke(clientInstance.getValue(), Arrays.copyOf(paramValues, paramValues.length));
            }
            Task task;
            try {
                // A return value that is not a Task gives null.
                task = result instanceof Task ? (Task) result : null;
            } catch (Throwable throwable) {
                return Tasks.forException(new Exception(throwable));
            }
            return task;
        } catch (Throwable throwable) {
            // Any failure propagates unchanged rather than as a failed Task. This includes a
            // missing method and an exception thrown inside the target, which arrives wrapped in
            // InvocationTargetException.
            throw rethrow(throwable);
        }
    }

    // Rethrows the throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Declared to return RuntimeException only so callers can write "throw rethrow(...)"; it
        // never returns.
        throw (T) thrown;
    }
}
