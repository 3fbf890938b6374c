/*
 * Event2 carrying the GdprProfilationType that an accept applies to.
 */
package com.melretec.sftracker.dvc.userpermission

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.dvc.gdpr.GdprProfilationType

data class OnProfilationAccept(val type: GdprProfilationType) : Event2
