/*
 * Event wrapping the string key-value data of a received push.
 */
package com.melretec.sftracker.dvc.push

import com.melretec.sftracker.base.event.Event2

data class TagPushReceived(val data: Map<String, String>) : Event2
