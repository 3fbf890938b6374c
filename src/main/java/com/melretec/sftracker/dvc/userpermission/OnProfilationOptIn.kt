/*
 * Event2 carrying the GdprProfilationType that an opt-in targets.
 */
package com.melretec.sftracker.dvc.userpermission

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.dvc.gdpr.GdprProfilationType

data class OnProfilationOptIn(val type: GdprProfilationType) : Event2
