package com.quarador.net

import com.quarador.sync.model.item.OnboardEntity
import com.quarador.sync.model.item.base.ItemBase
import com.quarador.sync.model.item.variant.Client
import com.quarador.records.local.DeliveryTable
import com.quarador.requests.RequestEntity
import com.quarador.requests.automatic.AutomaticEntity
import com.quarador.state.ConfirmedEntity
import com.quarador.state.ToggleEntity
import com.quarador.state.delivery.Delivery

/**
 * Builds a new list on each call. Entries keep this order for callers that walk them in sequence.
 */
val DefaultDescriptors: () -> List<ItemBase> = {
    listOf(
        DeliveryTable,
        Client,
        RequestEntity,
        Delivery,
        ToggleEntity,
        OnboardEntity,
        AutomaticEntity,
        ConfirmedEntity,
    )
}
