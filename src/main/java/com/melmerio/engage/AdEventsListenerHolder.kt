package com.melmerio.engage

import com.melmerio.sdk.advertising.AdvertisementEventsListener

/** The newest listener set on an advertisement; AdActivity tells it opened/closed/left. */
class AdEventsListenerHolder(@JvmField var listener: AdvertisementEventsListener?)
