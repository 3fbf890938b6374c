/*
 * Abstract entity base that passes zero to BaseEntity; the int constructor ignores its argument.
 */
package com.quarador.net;

import com.quarador.storage.entity.BaseEntity;

public abstract class BaseRecord extends BaseEntity {
    public BaseRecord() {
        super(0);
    }

    public BaseRecord(int unused) {
        this();
    }
}
