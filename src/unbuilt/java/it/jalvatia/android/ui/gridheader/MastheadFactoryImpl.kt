/*
 * Builds the masthead ad, choosing between a Teads adapter and a DFP adapter from the remote
 * config returned by the injected provider. observePrimaryMasthead prefers Teads and uses DFP
 * otherwise. observeFallbackMasthead turns a failed Teads masthead into DFP and anything else into
 * Masthead.Empty. The config provider is invoked anew on every call, so values read in one build
 * can differ between calls.
 */
package it.jalvatia.android.ui.gridheader

import android.widget.FrameLayout
import com.melretec.core.sftracker.ImpressionIdentifier
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.ui.gridheader.dfp.DfpMastheadAdapter
import it.jalvatia.android.ui.gridheader.teads.TeadsMastheadAdapter
import it.jalvatia.android.utils.ext.StringExt

class MastheadFactoryImpl(

    private val parent: FrameLayout,
    private val source: ImpressionIdentifier,
    private val isTablet: Boolean,
    private val mastheadRemoteConfig: () -> MastheadRemoteConfigData = DefaultRemoteConfigProvider,
    private val hasProfilingPermission: () -> Boolean = DefaultProfilingPermissionProvider
) :
    MastheadFactory {

    private fun createDfpMasthead(
        mastheadLoadCallback: MastheadLoadCallback,
        categoryModel: Category?,
        customSlug: String?
    ): Masthead {
        // The provider is called again for the prebid ad unit below, so the pid and the ad unit
        // come from two separate config reads.
        val dfpPid = getAdvDfpPID(mastheadRemoteConfig(), source)

        return if (!dfpPid.isNullOrEmpty()) {
            DfpMastheadAdapter(
                dfpPid,
                mastheadRemoteConfig().prebidAdunit,
                source,
                categoryModel,
                mastheadLoadCallback,
                isTablet,
                customSlug
            )
        } else {
            // A null or empty DFP id yields Masthead.Empty instead of an adapter.
            Masthead.Empty
        }
    }

    // Teads is used only with a valid placement id and profiling permission, otherwise DFP
    private fun createTeadsOrDfpMasthead(
        mastheadLoadCallback: MastheadLoadCallback,
        categoryModel: Category?,
        customSlug: String?
    ): Masthead {
        // The category slug may be null; any parsed value of 0 or below, including the -1 default,
        // sends the choice to DFP.
        val pid = StringExt.tryToGetInt(getAdvTeadsPID(remoteConfig = mastheadRemoteConfig(),
            source = source,
            paramSlug = categoryModel?.slug), -1)

        // hasProfilingPermission is only evaluated when pid > 0, because of short-circuiting.
        return if (pid > 0 && hasProfilingPermission()) {
            TeadsMastheadAdapter(
                parentLayout = parent,
                placementId = pid,
                mastheadLoadCallback = mastheadLoadCallback
            )
        } else {
            createDfpMastheadFromConfig(
                mastheadRemoteConfig(),
                mastheadLoadCallback,
                categoryModel,
                customSlug
            )
        }
    }

    /**
     * The pid comes from the config passed in, while the prebid ad unit comes from a fresh
     * provider call.
     */
    private fun createDfpMastheadFromConfig(
        remoteConfig: MastheadRemoteConfigData,
        mastheadLoadCallback: MastheadLoadCallback,
        categoryModel: Category?,
        customSlug: String?
    ): Masthead {
        val dfpPid = getAdvDfpPID(remoteConfig, source)
        return if (!dfpPid.isNullOrEmpty()) {
            DfpMastheadAdapter(dfpPid,
                mastheadRemoteConfig().prebidAdunit,
                source,
                categoryModel,
                mastheadLoadCallback,
                isTablet,
                customSlug)
        } else {
            Masthead.Empty
        }
    }

    private fun createFallbackMasthead(
        currentMasthead: Masthead,
        mastheadLoadCallback: MastheadLoadCallback,
        categoryModel: Category?,
        customSlug: String?
    ): Masthead {
        // Only Teads has a fallback, so the chain is at most Teads, then DFP, then Empty; a
        // failing DFP masthead ends in Empty.
        return when (currentMasthead) {
            is TeadsMastheadAdapter -> createDfpMasthead(mastheadLoadCallback, categoryModel, customSlug)
            else -> Masthead.Empty
        }
    }

    private fun createPrimaryMasthead(
        mastheadLoadCallback: MastheadLoadCallback,
        categoryModel: Category?,
        customSlug: String?
    ): Masthead {
        return createTeadsOrDfpMasthead(mastheadLoadCallback, categoryModel, customSlug)
    }

    override fun observeFallbackMasthead(
        currentMasthead: Masthead,
        callback: MastheadLoadCallback,
        category: Category?,
        customSlug: String?
    ) = createFallbackMasthead(currentMasthead, callback, category, customSlug)

    override fun observePrimaryMasthead(
        callback: MastheadLoadCallback,
        category: Category?,
        customSlug: String?
    ) = createPrimaryMasthead(callback, category, customSlug)
}
