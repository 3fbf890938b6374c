/*
 * Declares the mutable impression values a tracker collects before they are copied into an
 * ImpressionEvent. The nested ImpressionFieldsImpl holds them, starting at zero, empty strings and
 * null.
 */
package com.melretec.sftracker.dvc.searchresults

import com.melretec.sftracker.base.session.payload.Payload
import com.melretec.sftracker.dvc.search.SearchResourceType

interface ImpressionFields : Payload {
    var suggestionId: Int

    var suggestionName: String

    var suggestionType: SearchResourceType?

    var searchedText: String

    var numberProductsShown: Int

    var city: String

    /**
     * Every parameter has a default, so ImpressionFieldsImpl() with no arguments builds a blank
     * payload.
     */
    class ImpressionFieldsImpl(
        override var suggestionId: Int = 0,
        override var suggestionName: String = "",
        override var suggestionType: SearchResourceType? = null,
        override var searchedText: String = "",
        override var numberProductsShown: Int = 0,
        override var city: String = ""
    ) : ImpressionFields
}
