package com.melretec.sftracker.base.event

/**
 * Marker for everything the tracker can emit. Processors pick the events they know by type and
 * ignore the rest.
 */
interface Event2
