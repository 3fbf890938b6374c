/*
 * Builds an ExecutorService through ThreadPoolFactory.newExecutor, passing the fixed value 2 and
 * the shared NullPointerCheck, UncaughtHandlerGetter and ThrowableIgnorer instances.
 */
package com.quarador.coroutine;

import com.quarador.concurrent.ThreadPoolFactory;

import java.util.concurrent.ExecutorService;

public abstract class ExecutorFactory {
    public static ExecutorService createExecutor() {
        return ThreadPoolFactory.newExecutor(2, NullPointerCheck.instance, UncaughtHandlerGetter.instance, ThrowableIgnorer.instance);
    }
}
