/*
 * Singleton Action built on FunctionBase with the argument 0 and no behaviour of its own; INSTANCE
 * is the shared instance.
 */
package com.quarador.util.callback;

import com.quarador.core.Action;
import com.quarador.data.functions.base.FunctionBase;

public final class NoOpAction extends FunctionBase implements Action {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }
}
