/*
 * Gathers helpers that smooth over platform-version and optional-library differences: null-safe
 * equality, Bluetooth adapter lookup and state, app version name and code, color lookup, the
 * advertising ID, and location permission checks. Most of them test Build.VERSION.SDK_INT and pick
 * the newer or older API. Many of them turn a failure into a neutral result (null, 0, false or a
 * denied code) instead of throwing. The permission check reaches the support library's
 * ContextCompat through reflection and reports denied on API 23 and later when that class or its
 * method cannot be found.
 */
package com.zenvebex.proximity.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.reflect.Method;

public class CompatUtils {

    private static boolean contextClassMissing;
    private static boolean checkMethodMissing;

    private CompatUtils() {
    }

    /**
     * Two nulls count as equal, and a null never equals a non-null value; otherwise the first
     * object's equals decides.
     */
    public static boolean compare(Object o1, Object o2) {
        if (o1 == null) {
            return o2 == null;
        } else {
            return o1.equals(o2);
        }
    }

    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        // From API 18 the adapter comes from BluetoothManager. If that service is missing, or on
        // older versions, the method falls back to the default adapter, which is null on devices
        // without Bluetooth.
        if (Build.VERSION.SDK_INT >= 18) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) {
                return manager.getAdapter();
            }
        }
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Returns the manifest version name, or null if the lookup of this app's own package fails.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            //ignored
        }
        return null;
    }

    /**
     * Returns the manifest version code, or 0 if the package lookup fails.
     */
    public static int getAppBuild(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
            //ignored
        }
        return 0;
    }

    public static int getColor(Context context, int resId) {
        // Context.getColor exists from API 23; older versions read the color through Resources.
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColor(resId);
        } else //noinspection deprecation
        {
            return context.getResources().getColor(resId);
        }
    }

    /**
     * BLE counts as available only on API 18 or later, when the system feature flag is set and the
     * Bluetooth service has an adapter. Any exception during these checks also gives false.
     */
    public static boolean isBleAvailable(Context context) {
        if (Build.VERSION.SDK_INT < 18) {
            return false;
        }
        try {
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                final BluetoothManager bluetoothManager =
                        (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                return (bluetoothManager != null && bluetoothManager.getAdapter() != null);
            }
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Gives false for a null adapter or when isEnabled throws, so getBluetoothAdapter's result can
     * be passed in directly.
     */
    public static boolean isEnabled(BluetoothAdapter adapter) {
        try {
            return adapter != null && adapter.isEnabled();
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * On any failure this returns null rather than an empty AdInfo. An absent Play Services class
     * makes Class.forName throw. getAdvertisingIdInfo throws when called on the main thread. Both
     * cases land in the Throwable catch, so callers must run this off the main thread to get an
     * ID.
     */
    public static CompatUtils$AdInfo getIDFA(Context context) {
        CompatUtils$AdInfo adInfo = new CompatUtils$AdInfo();
        try {
            Class<?> advertisingIdClientClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            if (advertisingIdClientClass == null) {
                throw new Exception("Cannot find AdvertisingIdClient (Google Play Services not installed?)");
            }
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info == null) {
                throw new Exception("AdvertisingIdClient.Info not available");
            }
            adInfo.setId(info.getId());
            adInfo.setLimited(info.isLimitAdTrackingEnabled());
            Logger.d("IDFA fetched: " + info.getId());
            return adInfo;
        } catch (Throwable tr) {
            Logger.d("IDFA fetch failed: " + tr.getLocalizedMessage());
            return null;
        }
    }

    /**
     * True if either fine or coarse location is granted; below API 23 both checks report granted.
     */
    public static boolean hasLocationPermissions(Context context) {
        return (checkSelfPermission(context, PERMISSION_ACCESS_FINE_LOCATION) == PERMISSION_GRANTED ||
                checkSelfPermission(context, PERMISSION_ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED);
    }

    private static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    private static final String PERMISSION_ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";

    /**
     * These values match PackageManager's PERMISSION_DENIED and PERMISSION_GRANTED.
     */
    private static final int PERMISSION_DENIED = -1;
    private static final int PERMISSION_GRANTED = 0;

    /**
     * On API 23 and later, calls ContextCompat.checkSelfPermission through reflection and returns
     * its code. Reflection avoids a compile-time dependency on the support library. A missing
     * class, a missing method, or a failing call each give PERMISSION_DENIED.
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            Class contextCompat;
            try {
                contextCompat = Class.forName("android.support.v4.content.ContextCompat");
            } catch (ClassNotFoundException e) {
                if (!contextClassMissing) {
                    contextClassMissing = true;
                }
                return PERMISSION_DENIED; //return denied because the sdk version is >= 23
            }
            Method method;
            try {
                method = contextCompat.getMethod("checkSelfPermission", Context.class, String.class);
            } catch (NoSuchMethodException e) {
                if (!checkMethodMissing) {
                    checkMethodMissing = true;
                }
                return PERMISSION_DENIED; //return denied because the sdk version is >= 23
            }
            try {
                // invoke returns the boxed Integer result, and the cast unboxes it.
                return (int) method.invoke(null, context, permission);
            } catch (Throwable tr) {
                return PERMISSION_DENIED;
            }
        } else {
            //if sdk version < 23, return granted
            return PERMISSION_GRANTED;
        }
    }

}
