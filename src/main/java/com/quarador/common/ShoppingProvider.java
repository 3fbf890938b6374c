/*
 * Content provider whose initialize hook is empty, so it does no setup.
 */
package com.quarador.common;

import android.content.Context;

import com.quarador.core.BaseContentProvider;

public final class ShoppingProvider extends BaseContentProvider {
    @Override
    public final void initialize(Context context) {}
}
