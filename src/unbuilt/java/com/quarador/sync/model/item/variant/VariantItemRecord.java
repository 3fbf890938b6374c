/*
 * Concrete ItemBase with no members, built the same way as ItemRecord.
 */
package com.quarador.sync.model.item.variant;

import com.quarador.sync.model.item.base.ItemBase;

public final class VariantItemRecord extends ItemBase {}
