package com.melretec.sftracker.dvc.pushsettings

import com.melretec.sftracker.base.event.Event2

/** The push settings screen was entered. */
object PushSettingsScreenEnter : Event2
