/*
 * Abstract record exposing start and end times, a key, an AllocationType state and an ItemBase
 * item. Both constructors end by passing 0 to Record's constructor, and the int argument of the
 * second is ignored.
 */
package com.quarador.sync.model;

import com.quarador.persistence.Record;
import com.quarador.coroutine.AllocationType;
import com.quarador.sync.model.item.base.ItemBase;

public abstract class SyncRecord extends Record {
    public SyncRecord() {
        super(0);
    }

    public SyncRecord(int i) {
        this();
    }

    public abstract long getStartTime();

    public abstract long getEndTime();

    public abstract String getKey();

    public abstract AllocationType getState();

    public abstract ItemBase getItem();
}
