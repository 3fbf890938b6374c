package com.melretec.sftracker.dvc.country

import com.melretec.sftracker.base.event.Event2

/** The country list was shown. */
object CountryListImpressionEvent : Event2
