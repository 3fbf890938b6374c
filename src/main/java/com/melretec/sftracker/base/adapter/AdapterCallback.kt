package com.melretec.sftracker.base.adapter

/**
 * The provider that handled an event, as a dispatch callback receives it; callers check it for
 * the provider type they wait on.
 */
interface AdapterCallback
