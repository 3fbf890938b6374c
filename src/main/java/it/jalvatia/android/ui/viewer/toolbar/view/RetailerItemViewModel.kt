/*
 * Passes a retailer's description to the injected SegmentImageEndpoint's segmentImageUrl and
 * returns the result, which RetailerItemIcon loads as its image.
 */
package it.jalvatia.android.ui.viewer.toolbar.view

import androidx.lifecycle.ViewModel

import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint

class RetailerItemViewModel(
  private val distanceFormatter: SegmentImageEndpoint
) : ViewModel() {

  fun getDistanceLabel(retailer: Retailer) =
    distanceFormatter.segmentImageUrl(retailer.description)
}
