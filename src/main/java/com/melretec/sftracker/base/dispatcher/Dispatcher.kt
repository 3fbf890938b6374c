package com.melretec.sftracker.base.dispatcher

import com.melretec.sftracker.base.adapter.AdapterCallback
import com.melretec.sftracker.base.event.Event2

/** Hands an event on to the processors (or dispatchers) behind it. */
interface Dispatcher {
    fun dispatch(event: Event2, callback: ((AdapterCallback, Boolean) -> Unit)?)
}
