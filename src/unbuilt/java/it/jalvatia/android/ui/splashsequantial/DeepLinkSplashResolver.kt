/*
 * Decides where the splash screen leads. When runSequence is set, it runs the push step and wraps
 * its result. Otherwise a present deep link that passes the URI filter goes through the app link
 * resolver and comes back as a deep link result. Every other case yields Main.
 */
package it.jalvatia.android.ui.splashsequantial

import android.content.Context
import android.net.Uri
import com.melretec.sftracker.dvc.session.identifiers.ProximityIdentifier
import dagger.hilt.android.EntryPointAccessors
import it.jalvatia.android.data.remote.UriUtils
import it.jalvatia.android.ui.launchers.applinks.AppLinkDomainProvider
import it.jalvatia.android.ui.launchers.applinks.AppLinkResolver
import it.jalvatia.android.ui.launchers.applinks.AppLinkUriHandler
import it.jalvatia.android.utils.ext.getPositionProvider

class DeepLinkSplashResolver(
    private val context: Context,
    private val runSequence: Boolean = false,
    private val deepLinkUri: Uri? = null,
    private val action: String? = null,
    private val campaignId: String? = null,
    private val uriFilter: (Uri) -> Boolean = { UriUtils.isAppLink(it) },
    private val splashStep: PushResolver,
    private val appLinkResolver: AppLinkResolver = AppLinkUriHandler(
        context = context,
        positionProvider = EntryPointAccessors.getPositionProvider(context),
        domainProvider = AppLinkDomainProvider(context),
        uriUtils = UriUtils
    )
) : SplashResolver {

    override suspend fun resolve(): SplashResult =
        if (runSequence) {
            // The deep link, action and campaign id are ignored on this path.
            SplashResult.Push(splashStep.resolve())
        } else {
            // A null uri and a uri rejected by uriFilter both end at Main.
            deepLinkUri?.let { uri ->
                if (uriFilter(uri)) {
                    // Falls back to the original uri when the app link cannot be resolved
                    val resolvedUri = appLinkResolver.resolve(uri).getOrNull() ?: uri
                    // Only the action "engage" marks the link as coming from ProximityIdentifier;
                    // any other action, including null, leaves the source null.
                    val pushSource = if (action == "engage")
                        ProximityIdentifier else null

                    SplashResult.DeepLink(resolvedUri, pushSource, campaignId)
                } else {
                    SplashResult.Main
                }
            }
                ?: SplashResult.Main
        }

    companion object
}
