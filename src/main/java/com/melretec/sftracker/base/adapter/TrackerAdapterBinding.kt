package com.melretec.sftracker.base.adapter

/**
 * A provider that can be registered on the tracker. The tracker picks its dispatcher by the
 * provider interface it implements.
 */
interface TrackerAdapterBinding : AdapterCallback
