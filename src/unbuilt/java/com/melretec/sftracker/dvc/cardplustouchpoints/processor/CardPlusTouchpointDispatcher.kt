package com.melretec.sftracker.dvc.cardplustouchpoints.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.cardplustouchpoints.CardPlusCreateLoyaltyProgramEvent
import com.melretec.sftracker.dvc.cardplustouchpoints.CardPlusDiscoverEvent
import com.melretec.sftracker.dvc.cardplustouchpoints.CardPlusOpenEvent
import com.melretec.sftracker.dvc.cardplustouchpoints.CardPlusOpenLoyaltyProgramEvent

abstract class CardPlusTouchpointDispatcher : EventProcessor {

    /**
     * Final so subclasses only handle the four Card Plus touchpoints. The when has no else branch,
     * so any other event is silently ignored.
     */
    final override fun dispatch(event: Event2) {
        when (event) {
            is CardPlusDiscoverEvent -> onDiscoverTouchpoint(event)
            is CardPlusOpenEvent -> onOpenTouchpoint(event)
            is CardPlusCreateLoyaltyProgramEvent -> onLpCreateTouchpoint(event)
            is CardPlusOpenLoyaltyProgramEvent -> onLpOpenTouchpoint(event)
        }
    }

    abstract fun onDiscoverTouchpoint(event: CardPlusDiscoverEvent)

    abstract fun onOpenTouchpoint(event: CardPlusOpenEvent)

    abstract fun onLpCreateTouchpoint(event: CardPlusCreateLoyaltyProgramEvent)

    abstract fun onLpOpenTouchpoint(event: CardPlusOpenLoyaltyProgramEvent)
}
