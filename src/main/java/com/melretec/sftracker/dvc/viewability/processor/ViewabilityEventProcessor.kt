/*
 * Routes each Event2 to one typed hook per viewability impression kind, so a subclass implements
 * nine handlers without casting. dispatch is final, and events of any other type fall through and
 * are ignored.
 */
package com.melretec.sftracker.dvc.viewability.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.viewability.CarouselImpressionEvent
import com.melretec.sftracker.dvc.viewability.CtaBoxImpressionEvent
import com.melretec.sftracker.dvc.viewability.DominationImpressionEvent
import com.melretec.sftracker.dvc.viewability.FlyerImpressionEvent
import com.melretec.sftracker.dvc.viewability.GibImpressionEvent
import com.melretec.sftracker.dvc.viewability.MgmImpressionEvent
import com.melretec.sftracker.dvc.viewability.PlaylistImpressionEvent
import com.melretec.sftracker.dvc.viewability.SectionCarouselImpressionEvent
import com.melretec.sftracker.dvc.viewability.FlyerViewImpressionEvent

abstract class ViewabilityEventProcessor : EventProcessor {
    @Suppress("CyclomaticComplexMethod")
    final override fun dispatch(event: Event2) {
        // The when is a statement, so it needs no else branch. Branches are tested from top to
        // bottom and only the first match runs, which matters only if one of these event classes
        // extends another.
        when (event) {
            is CarouselImpressionEvent -> onStoriesCarouselImpression(event)
            is CtaBoxImpressionEvent -> onBoImpression(event)
            is DominationImpressionEvent -> onDominationImpression(event)
            is FlyerImpressionEvent -> onFlyerImpression(event)
            is GibImpressionEvent -> onGibImpression(event)
            is MgmImpressionEvent -> onMgmImpression(event)
            is PlaylistImpressionEvent -> onPlaylistImpression(event)
            is SectionCarouselImpressionEvent -> onSectionCarouselImpression(event)
            is FlyerViewImpressionEvent -> onFlyerViewImpression(event)
        }
    }

    /**
     * Each hook gets only events of its own type and is called directly from dispatch on the
     * caller's thread.
     */
    abstract fun onStoriesCarouselImpression(event: CarouselImpressionEvent)

    abstract fun onBoImpression(event: CtaBoxImpressionEvent)

    abstract fun onDominationImpression(event: DominationImpressionEvent)

    abstract fun onFlyerImpression(event: FlyerImpressionEvent)

    abstract fun onGibImpression(event: GibImpressionEvent)

    abstract fun onMgmImpression(event: MgmImpressionEvent)

    abstract fun onPlaylistImpression(event: PlaylistImpressionEvent)

    abstract fun onSectionCarouselImpression(event: SectionCarouselImpressionEvent)

    abstract fun onFlyerViewImpression(event: FlyerViewImpressionEvent)
}
