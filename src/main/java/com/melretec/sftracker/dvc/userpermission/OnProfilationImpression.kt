/*
 * Event2 carrying the GdprProfilationType shown in an impression, nothing else.
 */
package com.melretec.sftracker.dvc.userpermission

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.dvc.gdpr.GdprProfilationType

data class OnProfilationImpression(val type: GdprProfilationType) : Event2
