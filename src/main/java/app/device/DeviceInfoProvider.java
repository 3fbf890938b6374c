/*
 * Answers device and app queries for the DeviceInfo interface. Fixed strings and Build fields are
 * returned directly, and the other values come wrapped in RxJava Singles. The advertising id and
 * the package info are loaded lazily, on each subscription, by the static load helpers. Density,
 * screen size and carrier name are read when the getter is called and wrapped with Single.just.
 * Missing display metrics or telephony service give zero strings or a no-op command rather than an
 * error.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.concurrent.Callable;

import app.clock.DeviceInfo;
import timing.Command;
import timing.Outcome;
import timing.PackageInfoResult;

import io.reactivex.Single;

public final class DeviceInfoProvider
implements DeviceInfo
{
    private final Context context;
    private final AdvertisingIdProvider helper;
    private final DisplayMetrics displayMetrics;
    private final TelephonyManager telephonyManager;

    /**
     * displayMetrics and telephonyManager may be null; every method that reads them checks for
     * null first.
     */
    public DeviceInfoProvider(Context context, AdvertisingIdProvider helper, DisplayMetrics displayMetrics, TelephonyManager telephonyManager)
    {
        this.context = context;
        this.helper = helper;
        this.displayMetrics = displayMetrics;
        this.telephonyManager = telephonyManager;
    }

    @Override
    public String getOsName()
    {
        return "Android";
    }

    @Override
    public String getOsVersion()
    {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getStoreName()
    {
        return "GooglePlay";
    }

    @Override
    public String getModel()
    {
        return Build.MODEL;
    }

    @Override
    public String getPlatformId()
    {
        return "m";
    }

    @Override
    public String getManufacturer()
    {
        return Build.MANUFACTURER;
    }

    @Override
    public Single getHelper()
    {
        // fromCallable defers the lookup until subscription and repeats it for every subscriber;
        // an exception thrown by the lookup becomes an error signal.
        return Single.fromCallable(new Callable() {
            @Override
            public final Object call() {
                return DeviceInfoProvider.loadHelper(DeviceInfoProvider.this);
            }
        });
    }

    @Override
    public Single getAppInfo()
    {
        return Single.fromCallable(new Callable() {
            @Override
            public final Object call() {
                return DeviceInfoProvider.loadAppInfo(DeviceInfoProvider.this);
            }
        });
    }

    @Override
    public Single getDensity()
    {
        DisplayMetrics displayMetrics = this.displayMetrics;
        // With metrics present, a density of 2.0f becomes "2.0"; null metrics give the "0.0"
        // default.
        Float num = displayMetrics != null ? Float.valueOf(displayMetrics.density) : null;
        String obj = num != null ? num.toString() : null;
        String str = "0.0";
        if (obj != null) {
            str = obj;
        }
        return Single.just(str);
    }

    @Override
    public Single getCarrierName()
    {
        // The carrier name is read at call time, not on subscription, so every subscriber sees the
        // value from that moment.
        return Single.just(carrierNameOrNoop());
    }

    @Override
    public Single getScreenHeight()
    {
        DisplayMetrics displayMetrics = this.displayMetrics;
        // heightPixels is formatted as a plain integer, so 1920 becomes "1920"; null metrics give
        // "0".
        Integer num = displayMetrics != null ? Integer.valueOf(displayMetrics.heightPixels) : null;
        String obj = num != null ? num.toString() : null;
        String str = "0";
        if (obj != null) {
            str = obj;
        }
        return Single.just(str);
    }

    @Override
    public Single getScreenWidth()
    {
        DisplayMetrics displayMetrics = this.displayMetrics;
        // Same scheme as the height, using widthPixels.
        Integer num = displayMetrics != null ? Integer.valueOf(displayMetrics.widthPixels) : null;
        String obj = num != null ? num.toString() : null;
        String str = "0";
        if (obj != null) {
            str = obj;
        }
        return Single.just(str);
    }

    private static Outcome loadHelper(DeviceInfoProvider helperInfoProvider)
    {
        // Reached only through getHelper's Single, so the provider is queried once per
        // subscription.
        return helperInfoProvider.helper.getAdvertisingId();
    }

    private static PackageInfoResult loadAppInfo(DeviceInfoProvider appInfoProvider)
    {
        try {
            String packageName = appInfoProvider.context.getPackageName();
            PackageInfo packageInfo = appInfoProvider.context.getPackageManager().getPackageInfo(packageName, 0);
            String versionName = packageInfo.versionName;
            // A null versionName is treated like a missing package: both map to the Unavailable
            // singleton instead of an error.
            if (versionName != null) {
                return new PackageInfoResult.Available(packageName, appInfoProvider.versionCodeOf(packageInfo), versionName);
            } else {
                throw new PackageManager.NameNotFoundException();
            }
        } catch (PackageManager.NameNotFoundException e) {
            return PackageInfoResult.Unavailable.INSTANCE;
        }
    }

    private final Command carrierNameOrNoop()
    {
        TelephonyManager telephonyManager = this.telephonyManager;
        CharSequence netOpName = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null;
        // A null service, a null name and an empty name all map to Command.Noop; only a non-empty
        // name is wrapped.
        if (netOpName == null || netOpName.length() == 0)
            return Command.Noop.INSTANCE;
        // The operator name is read a second time here rather than reusing netOpName.
        return new Command.Message2(this.telephonyManager.getNetworkOperatorName());
    }

    private final String versionCodeOf(PackageInfo packageInfo)
    {
        String valueOf;
        // From SDK level 28 the long version code is used, and older levels use the int
        // versionCode field; both are returned as decimal strings.
        if (Build.VERSION.SDK_INT >= 28) {
            valueOf = String.valueOf(packageInfo.getLongVersionCode());
        } else {
            valueOf = String.valueOf(packageInfo.versionCode);
        }
        return valueOf;
    }
}
