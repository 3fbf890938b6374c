/*
 * Defines a Koin module with one shared LocalyticsWrapper and one shared LocalyticsManager. The
 * manager receives its plain dependencies from the scope, plus lambdas for the feature flag, the
 * installation id, the package checks and the version string, so those values are worked out each
 * time the manager calls them rather than once at creation.
 */
package com.melmerio.engage

import android.content.Context
import android.content.pm.PackageManager
import com.google.firebase.iid.FirebaseInstanceId
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * getPackageInfo throws NameNotFoundException for an unknown package, which turns the result
 * false. Any other exception propagates to the caller.
 */
private fun isPackageInstalled(scope: Scope, packageName: String): Boolean {
    var found = true
    try {
        scope.get<Context>().packageManager.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        found = false
    }
    return found
}

private fun isPromoAppInstalled(scope: Scope): Boolean {
    return isPackageInstalled(scope, "it.evsaria.android")
}

private fun isDealsAppInstalled(scope: Scope): Boolean {
    return isPackageInstalled(scope, "it.jalvatia.android")
}

private fun isLoyaltyCardAppInstalled(scope: Scope): Boolean {
    return isPackageInstalled(scope, "com.jalvatia.cardplus")
}

private fun isFlyerAppInstalled(scope: Scope): Boolean {
    return isPackageInstalled(scope, "com.webfacile.volantinofacile")
}

private fun getSdkVersion(): String {
    return "5.1.0"
}

private fun getFirebaseInstanceId(): FirebaseInstanceId {
    return FirebaseInstanceId.getInstance()
}

/**
 * Returns null when the holder has no installation.
 */
private fun getInstallationId(scope: Scope): String? {
    return scope.get<InstallationHolder>().getInstallation()?.networkId
}

/**
 * Resolves the repository and reads localyticsHandledByApp each time the lambda handed to the
 * manager runs.
 */
private fun isFeatureEnabled(scope: Scope): Boolean {
    return scope.get<PermissionsRepository>().getPermissions().localyticsHandledByApp
}

/**
 * The arguments are positional. Each scope.get() resolves by the type of the matching
 * LocalyticsManager constructor parameter, so reordering that constructor changes what gets
 * injected.
 */
private fun createLocalyticsManager(scope: Scope): LocalyticsManager {
    return LocalyticsManager(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        { isFeatureEnabled(scope) },
        { getInstallationId(scope) },
        { isDealsAppInstalled(scope) },
        { isPromoAppInstalled(scope) },
        { isFlyerAppInstalled(scope) },
        { isLoyaltyCardAppInstalled(scope) },
        ::getSdkVersion,
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}

internal fun internalModule(): Module = module {

    single {
        LocalyticsWrapper(
            logger = get(),
            context = get(),
            firebaseInstanceIdProvider = ::getFirebaseInstanceId
        )
    }

    // Inside a Koin definition, this is the Scope, which createLocalyticsManager uses to resolve
    // the manager's dependencies.
    single { createLocalyticsManager(this) }
}
