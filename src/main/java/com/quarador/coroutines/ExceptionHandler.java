/*
 * Forwards uncaught coroutine failures to the shared ScopeHolder.failureHandler callback, and
 * rethrows the failure itself when no callback is set; ScopeHolder.createScope installs it on
 * scopes built without a handler of their own.
 */
package com.quarador.coroutines;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public ExceptionHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        try {
            Function1 callback = ScopeHolder.failureHandler;
            if (callback == null) {
                // With no callback the original throwable escapes here, and a throwable raised by
                // the callback itself also leaves through the catch below unchanged.
                throw exception;
            }
            callback.invoke(exception);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
