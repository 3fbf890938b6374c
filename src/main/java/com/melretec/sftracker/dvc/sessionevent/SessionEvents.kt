package com.melretec.sftracker.dvc.sessionevent

import com.melretec.sftracker.base.event.Event2

/** The app came to the foreground (process lifecycle ON_START). */
object SessionStart : Event2

/** The app went to the background (process lifecycle ON_STOP). */
object SessionStop : Event2
