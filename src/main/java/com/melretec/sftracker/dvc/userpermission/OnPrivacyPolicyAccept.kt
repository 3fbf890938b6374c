package com.melretec.sftracker.dvc.userpermission

import com.melretec.core.Country
import com.melretec.sftracker.base.event.Event2

/**
 * Event emitted when the user accepts privacy policy
 */
data class OnPrivacyPolicyAccept(val country: Country?) : Event2
