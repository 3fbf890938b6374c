/*
 * Thread factory for the shared background pool that names each new thread "BackgroundTask #n".
 */
package com.zenvebex.proximity.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final
class BackgroundTask$BackgroundExecutor$1 implements ThreadFactory {
BackgroundTask$BackgroundExecutor$1() {
}

/**
 * Counts up from 1 across every thread this factory creates, and is atomic so threads created
 * concurrently never share a number.
 */
private final AtomicInteger threadNumber = new AtomicInteger(1);

@Override
public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "BackgroundTask #" + threadNumber.getAndIncrement());
        }

}
