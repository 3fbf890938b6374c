package com.melretec.sftracker.dvc.deeplink

import com.melretec.sftracker.base.event.Event2

/**
 * Tracks a memo save from a web flyer
 */
data class WebFlyerMemoSave(val memoId: String, val flyerId: Int) : Event2
