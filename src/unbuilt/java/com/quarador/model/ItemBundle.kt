/*
 * Pairs an untyped list with a PageCacheStore whose field Java serialization skips as transient.
 */
package com.quarador.model

import com.quarador.config.StoreConfig
import com.quarador.database.PageCacheStore
import com.quarador.net.LifecycleMarker

data class ItemBundle(
    val items: ArrayList<*>,
    @Transient
    val source: PageCacheStore
) : StoreConfig(), LifecycleMarker {
    override fun toString(): String = super.toString()
}
