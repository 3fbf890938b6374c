/*
 * Routes incoming events to one of four abstract handlers by their runtime type, so subclasses
 * deal only with typed card-plus touchpoint events.
 */
package com.melretec.sftracker.dvc.cardplustouchpoints.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.cardplustouchpoints.CreateLoyaltyProgramInCardPlus
import com.melretec.sftracker.dvc.cardplustouchpoints.CardplusDiscover
import com.melretec.sftracker.dvc.cardplustouchpoints.CardplusOpen
import com.melretec.sftracker.dvc.cardplustouchpoints.OpenCardPlusWithLoyaltyProgram

abstract class CardPlusTouchpointDispatcher : EventProcessor {

    /**
     * This is final so subclasses cannot change the routing. The when has no else branch, so an
     * event of any other type is ignored without error, and the first matching is-check wins.
     */
    final override fun dispatch(event: Event2) {
        when (event) {
            is CardplusDiscover -> onDiscoverTouchpoint(event)
            is CardplusOpen -> onOpenTouchpoint(event)
            is CreateLoyaltyProgramInCardPlus -> onLpCreateTouchpoint(event)
            is OpenCardPlusWithLoyaltyProgram -> onLpOpenTouchpoint(event)
        }
    }

    abstract fun onDiscoverTouchpoint(event: CardplusDiscover)

    abstract fun onOpenTouchpoint(event: CardplusOpen)

    abstract fun onLpCreateTouchpoint(event: CreateLoyaltyProgramInCardPlus)

    abstract fun onLpOpenTouchpoint(event: OpenCardPlusWithLoyaltyProgram)
}
