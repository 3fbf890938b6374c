/*
 * Abstract BaseTable whose no-argument constructor passes 0 to BaseTable; ItemRecord and
 * VariantItemRecord extend it unchanged.
 */
package com.quarador.sync.model.item.base;

import com.quarador.persistence.table.BaseTable;

public abstract class ItemBase extends BaseTable {
    public ItemBase() {
        super(0);
    }
}
