/*
 * Maps each known SyncRecord subtype to a label string. Six types always give an empty string.
 * Client uses its info id, and RequestEntity its label field.
 */
package com.quarador.util;

import kotlin.NoWhenBranchMatchedException;

import com.quarador.delivery.table.DeliveryTable;
import com.quarador.order.ConfirmedEntity;
import com.quarador.order.ToggleEntity;
import com.quarador.order.delivery.Delivery;
import com.quarador.request.RequestEntity;
import com.quarador.request.automatic.AutomaticEntity;
import com.quarador.sync.model.SyncRecord;
import com.quarador.sync.model.item.OnboardEntity;
import com.quarador.sync.model.item.variant.Client;

// Returns the label of a sync record, or an empty string for types without one.
public abstract class LabelFormatter {
    public static final String formatLabel(SyncRecord recordType) {
        String label;
        // Any of these six types yields an empty label, checked before the Client and
        // RequestEntity branches.
        boolean isAdd = (recordType instanceof AutomaticEntity) || (recordType instanceof DeliveryTable) || (recordType instanceof Delivery) || (recordType instanceof ToggleEntity) || (recordType instanceof ConfirmedEntity) || (recordType instanceof OnboardEntity);
        if (isAdd) {
            label = "";
        } else if (recordType instanceof Client) {
            Client variantItem = (Client) recordType;
            // The id is turned into text with String.valueOf.
            label = String.valueOf(variantItem.info.id);
        } else if (recordType instanceof RequestEntity) {
            label = ((RequestEntity) recordType).label;
        } else {
            // Thrown for any other subtype and for null, since every instanceof test fails on
            // null. A new SyncRecord subtype needs its own branch here.
            throw new NoWhenBranchMatchedException();
        }
        return label;
    }
}
