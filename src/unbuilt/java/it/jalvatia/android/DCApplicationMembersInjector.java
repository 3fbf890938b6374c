/*
 * Copies dependency handles into fields of a DCApplication instance, with one static method per
 * field. Each method only assigns a dagger Lazy, so nothing is built here; the dependency is
 * created when the application first calls get() on the stored handle. The methods need no
 * particular order and do no null checks, so a null handle is stored as given. Several methods
 * write a field whose name differs from the method and parameter names, and the field names below
 * are the ones other code reads.
 */
package it.jalvatia.android;

import com.melretec.location.country.factory.CountryRegistry;

import dagger.Lazy;

import it.jalvatia.android.analytics.AnalyticsTracker2;
import it.jalvatia.android.sdk.domain.SdkDomainProvider;
import it.jalvatia.android.sdk.domain.initializer.CacheInitializer;
import it.jalvatia.android.sdk.domain.initializer.PositionInitializer;
import it.jalvatia.android.sdk.domain.initializer.PreferencesInitializer;
import it.jalvatia.android.sdk.domain.initializer.PushInitializer;
import it.jalvatia.android.sdk.domain.initializer.SdkInitializer;
import it.jalvatia.android.sdk.domain.initializer.SdkPushInitializer;
import it.jalvatia.android.utils.abtesting.firebaseanalytics.AbTestingProvider;
import it.jalvatia.android.utils.timber.domain.TimberLogger;
import it.jalvatia.android.utils.worker.domain.CancellableWork;

/**
 * The class has only static methods and no fields of its own; all state lives on the DCApplication
 * passed in.
 */
public final class DCApplicationMembersInjector {
  public static void injectWorkerProvider(DCApplication instance, Lazy<CancellableWork> workerProvider) {
    instance.workCanceller = workerProvider;
  }

  public static void injectCountryFactory(DCApplication instance, Lazy<CountryRegistry> countryFactory) {
    instance.countryFactory = countryFactory;
  }

  public static void injectAnalyticsTracker(DCApplication instance,
      Lazy<AnalyticsTracker2> analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectLifecycleOwner(DCApplication instance,
      Lazy<androidx.lifecycle.e_2> lifecycleObserver) {
    // The handle is stored in lifecycleObserver, so code reading that field gets a Lazy of the
    // type named in the parameter.
    instance.lifecycleObserver = lifecycleObserver;
  }

  public static void injectAbTestingProvider(DCApplication instance,
      Lazy<AbTestingProvider> abTestingProvider) {
    instance.abTestingAnalytics = abTestingProvider;
  }

  public static void injectSdkStartupInitializer(DCApplication instance,
      Lazy<PositionInitializer> sdkStartupInitializer) {
    // The PositionInitializer handle goes into bootInitializer, so reading bootInitializer yields
    // a Lazy of that type.
    instance.bootInitializer = sdkStartupInitializer;
  }

  public static void injectSdkConfigInitializer(DCApplication instance,
      Lazy<PreferencesInitializer> sdkConfigInitializer) {
    instance.cacheInitializer = sdkConfigInitializer;
  }

  public static void injectObjectProvider(DCApplication instance, Lazy<Object> objectProvider) {
    // The handle is typed only as Object, so whatever reads placeholder has to cast the result of
    // get() itself.
    instance.placeholder = objectProvider;
  }

  public static void injectSdkSessionInitializer(DCApplication instance,
      Lazy<CacheInitializer> sdkSessionInitializer) {
    instance.appInitializer = sdkSessionInitializer;
  }

  public static void injectSdkTrackingInitializer(DCApplication instance,
      Lazy<PushInitializer> sdkTrackingInitializer) {
    instance.featureInitializer = sdkTrackingInitializer;
  }

  public static void injectSdkPushInitializer(DCApplication instance,
      Lazy<SdkPushInitializer> sdkPushInitializer) {
    instance.configInitializer = sdkPushInitializer;
  }

  public static void injectSdkLocationInitializer(DCApplication instance,
      Lazy<SdkInitializer> sdkLocationInitializer) {
    instance.settingsInitializer = sdkLocationInitializer;
  }

  public static void injectSdkDomainProvider(DCApplication instance,
      Lazy<SdkDomainProvider> sdkDomainProvider) {
    // The SdkDomainProvider handle lands in sdkInitializer, which is a different field from
    // settingsInitializer set by the method above.
    instance.sdkInitializer = sdkDomainProvider;
  }

  public static void injectTimberLogger(DCApplication instance,
      Lazy<TimberLogger> timberLogger) {
    instance.timberInitializer = timberLogger;
  }
}
