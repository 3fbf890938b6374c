/*
 * Base for processors that handle only product list impressions: dispatch checks each incoming
 * event's type, forwards matches to the subclass hook and ignores all other events.
 */
package com.melretec.sftracker.dvc.productlist.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.push.ProductListEvents

abstract class ProductListProcessor : EventProcessor {

    abstract fun onProductListImpression(impression: ProductListEvents.ProductListImpression)

    override fun dispatch(event: Event2) {
        if (event is ProductListEvents.ProductListImpression) {
            onProductListImpression(event)
        }
    }

}
