package com.melretec.sftracker.dvc.useraction

import com.melretec.sftracker.base.event.Event2

/** The user did something in the app; starts the conversion session. */
object UserActionEvent : Event2
