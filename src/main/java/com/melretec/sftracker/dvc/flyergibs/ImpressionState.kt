/*
 * Collection id and title state that FlyerGibsPresenter fills in and copies into Impression
 * events, with a mutable default class.
 */
package com.melretec.sftracker.dvc.flyergibs

import com.melretec.sftracker.base.session.payload.Payload

interface ImpressionState : Payload {
    var collectionTitle: String

    var collectionId: Int

    class MutableImpressionState(
        override var collectionId: Int = 0,
        override var collectionTitle: String = ""
    ) : ImpressionState
}
