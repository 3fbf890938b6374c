/*
 * Exposes a single factory function that builds an InfoContactsSession from a given Tracker.
 */
package it.jalvatia.android.ui.drawer.legal.di

import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.infocontacts.InfoContactsSession

object InfoContactFactory {

    fun createInfoContact(tracker: Tracker): InfoContactsSession =
        InfoContactsSession.create(tracker)

}
