/*
 * Passes every Retailer it receives straight to the wrapped downstream collector, unchanged and in
 * the same order.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import it.jalvatia.android.retailer.contract.model.Retailer
import kotlinx.coroutines.flow.FlowCollector

class FlyerRetailerCollector(
    private val downstream: FlowCollector<Retailer>
) : FlowCollector<Retailer> {

    override suspend fun emit(value: Retailer) {
        downstream.emit(value)
    }
}
