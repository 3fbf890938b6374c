/*
 * Opens the flyer viewer from a link whose segments give the flyer id, the page to open and an
 * optional enrichment id. The bundle extras passed in supply the insert id and origin id. Parsing
 * happens at construction and sets `isDeepLinkValid`. `launchDeeplink` builds a
 * `LandingFlyerActivityBuilder` intent from all of these values and reports it through
 * `onCorrectResult`.
 */
package it.jalvatia.android.ui.launchers.deeplinks.links

import android.content.Context
import android.os.Bundle
import com.melretec.core.sftracker.ImpressionIdentifier
import com.melretec.sftracker.dvc.session.identifiers.TagLinkIdf
import com.melretec.sftracker.dvc.session.identifiers.TagPushIdf
import it.jalvatia.android.R
import it.jalvatia.android.ui.viewer.landingactivity.view.LandingFlyerActivityBuilder
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerBaseData
import it.jalvatia.android.utils.ext.StringExt
import kotlin.jvm.JvmField

class FlyerViewerDL(
    context: Context,
    pushSource: ImpressionIdentifier?,
    deepLinkSegments: List<String>,
    private val pushId: Long,
    extras: Bundle?
) : BaseDeepLinkBehavior(context, pushSource, deepLinkSegments) {

    companion object {
        @JvmField
        val ACTION_NAMES = arrayOf(
            "viewer"
        )
        /**
         * Only a list of exactly this size carries an enrichment id, at index 3.
         */
        const val FLYER_SEGMENTS_MAX_SIZE = 4
    }

    private var flyerId: Int = -1
    private var pageOpen: Int = 1
    private var enrichmentId: String = ""
    private var flyerInsertId: String? = null
    /**
     * Stays -1 when no extras are given or the key is absent.
     */
    private var flyerOriginId: Int = -1

    init {
        extras?.run {
            flyerInsertId = extras.getString("LandingFlyerActivity.flyerInsertId", null)
            flyerOriginId = extras.getInt("LandingFlyerActivity.flyerOriginId", -1)
        }
        parseSegments()
    }

    override val source: ImpressionIdentifier
        get() = if (enrichmentId.isNotEmpty()) {
            pushSource?.let { TagPushIdf } ?: kotlin.run { TagLinkIdf }
        } else {
            super.source
        }

    override val errorMessage: String
        get() = context.getString(R.string.viewer_message_error_while_loading)

    override val loadingMessage: String
        get() = context.getString(R.string.activity_viewer_open_flyer_message)

    override fun isValid(): Boolean {
        return isDeepLinkValid
    }

    override fun launchDeeplink() {
        // The same `source` value goes both to the builder and into the viewer data.
        val intent = LandingFlyerActivityBuilder()
            .with(context)
            .from(source)
            .pushId(pushId)
            .viewerData(ViewerBaseData.Builder()
                .setFlyerId(flyerId)
                .setSource(source)
                .setPageOpen(pageOpen)
                .setEnrichmentId(enrichmentId)
                .setFlyerInsertId(flyerInsertId)
                .setFlyerOriginId(flyerOriginId)
                .build()
            )
            .build()
            .intent()
        onCorrectResult(intent)
    }

    private fun parseSegments() {

        // For example, `["v", "123", "5", "abc"]` gives flyer 123, page 5 and enrichment "abc".
        // Dropping the last entry leaves `enrichmentId` empty. A list of five or more entries also
        // leaves it empty.
        if (deepLinkSegments.size == FLYER_SEGMENTS_MAX_SIZE) {
            enrichmentId = deepLinkSegments[3]
        }
        if (deepLinkSegments.size > 2) {
            // A page segment that cannot be read as a number falls back to page 1.
            pageOpen = StringExt.tryToGetInt(deepLinkSegments[2], 1)
        }
        if (deepLinkSegments.size > 1) {
            flyerId = StringExt.tryToGetInt(deepLinkSegments[1], -1)
        }
        // A missing, non-numeric or non-positive flyer id makes the link invalid.
        isDeepLinkValid = flyerId > 0
    }
}
