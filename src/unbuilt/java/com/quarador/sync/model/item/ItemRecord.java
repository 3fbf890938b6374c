/*
 * Concrete ItemBase with no members, using ItemBase's constructor.
 */
package com.quarador.sync.model.item;

import com.quarador.sync.model.item.base.ItemBase;

public final class ItemRecord extends ItemBase {}
