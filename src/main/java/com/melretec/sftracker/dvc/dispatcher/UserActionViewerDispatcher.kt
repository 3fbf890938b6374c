/*
 * Dispatches events to two processors, SessionSaveProcessor and AdwViewProcessor, both built on
 * one AdwProvider.
 */
package com.melretec.sftracker.dvc.dispatcher

import com.melretec.sftracker.base.adapter.providers.AdwProvider
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.useraction.processor.SessionSaveProcessor
import com.melretec.sftracker.dvc.viewer.processor.AdwViewProcessor

class UserActionViewerDispatcher(private val provider: AdwProvider) : BaseEventDispatcher() {

    /**
     * Rebuilt on each dispatch, so both processors are new objects for every event.
     */
    override fun processors(): List<EventProcessor> = listOf(
        SessionSaveProcessor(provider),
        AdwViewProcessor(provider)
    )

}
