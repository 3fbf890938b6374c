/*
 * Mutable payload holding push categories before and after a settings change; Default starts with
 * both lists empty.
 */
package com.melretec.sftracker.dvc.pushsettings

import com.melretec.sftracker.base.session.payload.Payload

interface PushSettingsState : Payload {

    var oldCategories: List<Int>

    var newCategories: List<Int>

    class Default(
            override var oldCategories: List<Int> = emptyList(),
            override var newCategories: List<Int> = emptyList()
    ) : PushSettingsState
}
