/*
 * Event2 carrying the GdprProfilationType that an opt-out targets.
 */
package com.melretec.sftracker.dvc.userpermission

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.dvc.gdpr.GdprProfilationType

data class OnProfilationOptOut(val type: GdprProfilationType) : Event2
