/*
 * Lets a dispatcher be defined by its processor list alone. Each dispatch builds a new
 * EventDispatcher from processors() and hands it the event and callback.
 */
package com.melretec.sftracker.dvc.dispatcher

import com.melretec.sftracker.base.adapter.AdapterCallback
import com.melretec.sftracker.base.dispatcher.Dispatcher
import com.melretec.sftracker.base.dispatcher.EventDispatcher
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor

abstract class BaseEventDispatcher : Dispatcher {

    /**
     * Every subclass shown builds its list with constructor calls, so each event gets new
     * processor objects.
     */
    private fun createDispatcher() : Dispatcher  =
        EventDispatcher().apply {
            addProcessors(processors())
        }

    override fun dispatch(event: Event2, callback: ((AdapterCallback, Boolean) -> Unit)?) {
        createDispatcher().dispatch(event, callback)
    }

    abstract fun processors(): List<EventProcessor>

}
