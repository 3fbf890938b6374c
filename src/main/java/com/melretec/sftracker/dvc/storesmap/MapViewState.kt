package com.melretec.sftracker.dvc.storesmap

import com.melretec.sftracker.base.session.payload.Payload

/** What the stores map shows: the flyer, retailer and category, the view and the filters. */
interface MapViewState : Payload {
    var flyerId: Int
    var flyerTitle: String
    var retailerId: Int
    var retailerName: String
    var categoryId: Int
    var categoryName: String
    var currentView: String
    var filterCategories: String
}
