/*
 * Builds the Intent that starts LandingFlyerActivity. The with* setters store values in fields,
 * and fillIntent copies them into named extras. withEnrichment works on the stored viewer data, so
 * withViewerData must be called before it for the enrichment and page to reach that data.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import android.content.Intent
import it.jalvatia.android.ui.base.activity.ActivityIntentBuilder
import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.ViewerTab
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerBaseData

class LandingFlyerIntentBuilder : ActivityIntentBuilder<LandingFlyerIntentBuilder>() {

    private var viewerData: ViewerBaseData? = null
    private var openingTab: ViewerTab? = null
    /**
     * Minus one is the default for pushId, pageToOpen and positionGibCollection, and it is written
     * to the Intent whenever no setter supplies a value.
     */
    private var pushId: Long = -1
    private var pageToOpen: Int = -1
    private var positionGibCollection: Int = -1
    private var enrichmentId: String? = null
    private var trackingSortOrder: String? = null

    override fun createIntent(): Intent {
        return Intent(context, LandingFlyerActivity::class.java)
    }

    public override fun fillIntent(): LandingFlyerIntentBuilder {
        super.prepareIntent()
        intent.putExtra("LandingFlyerActivity.viewer_data", viewerData)
        // Only the opening tab is left out when null; the other nullable values are written even
        // when null.
        openingTab?.let { intent.putExtra("LandingFlyerActivity.openingTab", it) }
        intent.putExtra("LandingFlyerActivity.push_id", pushId)
        intent.putExtra("BaseSessionActivity.extraSource", source)
        intent.putExtra("LandingFlyerActivity.page_to_open", pageToOpen)
        intent.putExtra("LandingFlyerActivity.enrichment_id", enrichmentId)
        intent.putExtra("LandingFlyerActivity.position_gib_collection", positionGibCollection)
        intent.putExtra("LandingFlyerActivity.tracking_sort_order", trackingSortOrder)
        return this
    }

    fun withViewerData(viewerData: ViewerBaseData): LandingFlyerIntentBuilder {
        this.viewerData = viewerData
        return this
    }

    fun withOpeningTab(tab: ViewerTab?): LandingFlyerIntentBuilder {
        this.openingTab = tab
        return this
    }

    fun withPushId(pushId: Long): LandingFlyerIntentBuilder {
        this.pushId = pushId
        return this
    }

    fun withPositionGibCollection(positionGibCollection: Int): LandingFlyerIntentBuilder {
        this.positionGibCollection = positionGibCollection
        return this
    }

    fun withTrackingSortOrder(trackingSortOrder: String?): LandingFlyerIntentBuilder {
        this.trackingSortOrder = trackingSortOrder
        return this
    }

    /**
     * Always stores enrichmentId, but updates viewerData only if it is already set. A page is
     * accepted only above zero: withEnrichment("a", 3) sets pageToOpen to 3 in both places, while
     * 0 or null leaves it at -1.
     */
    fun withEnrichment(enrichmentId: String?, pageToOpen: Int?): LandingFlyerIntentBuilder {
        this.enrichmentId = enrichmentId
        this.viewerData?.apply {
            updateEnrichmentId(enrichmentId)
            if (pageToOpen != null && pageToOpen > 0) {
                this@LandingFlyerIntentBuilder.pageToOpen = pageToOpen
                updatePageToOpen(pageToOpen)
            }
        }
        return this
    }
}
