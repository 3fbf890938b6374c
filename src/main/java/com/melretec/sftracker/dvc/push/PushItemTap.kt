/*
 * Event recording a tap on a push item by push type and campaign id.
 */
package com.melretec.sftracker.dvc.push

import com.melretec.sftracker.base.event.Event2

data class PushItemTap(val pushType: String, val campaignId: String) : Event2
