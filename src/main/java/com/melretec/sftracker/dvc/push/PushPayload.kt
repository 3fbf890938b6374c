/*
 * Event carrying a push's type and campaign id; unlike PushItemTap, it has no generated equals.
 */
package com.melretec.sftracker.dvc.push

import com.melretec.sftracker.base.event.Event2

class PushPayload(val pushType: String, val campaignId: String) : Event2
