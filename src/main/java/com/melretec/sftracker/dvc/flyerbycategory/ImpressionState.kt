/*
 * Mutable payload holding the category tab bar flag, category id and name, and flyer count;
 * ImpressionStateImpl defaults them to false, 0, "" and 0.
 */
package com.melretec.sftracker.dvc.flyerbycategory

import com.melretec.sftracker.base.session.payload.Payload

interface ImpressionState : Payload {

    var isCategoryTabBar: Boolean
    var categoryId: Int
    var categoryName: String
    var numberFlyersShown: Int

    class ImpressionStateImpl(
        override var isCategoryTabBar: Boolean = false,
        override var categoryId: Int = 0,
        override var categoryName: String = "",
        override var numberFlyersShown: Int = 0
    ) : ImpressionState
}
