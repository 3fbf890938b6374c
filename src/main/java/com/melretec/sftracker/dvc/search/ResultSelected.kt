/*
 * Event recording which search result was picked: its id, an optional name and its source type.
 */
package com.melretec.sftracker.dvc.search

import com.melretec.sftracker.base.event.Event2

data class ResultSelected(
    val id: Int,
    val name: String?,
    val type: SearchSourceType
) : Event2
