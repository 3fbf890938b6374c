package com.melretec.sftracker.dvc.registration

import com.melretec.sftracker.base.event.Event2

/** Login completed, with the profile data the login returned. */
data class LoginDoneEvent(
    val name: String,
    val gender: String,
    val ageMin: String,
    val ageMax: String,
    val categories: List<Int>
) : Event2

/** Login failed. */
object LoginErrorEvent : Event2

/** Login screen left, whatever the outcome. */
object LoginEndEvent : Event2
