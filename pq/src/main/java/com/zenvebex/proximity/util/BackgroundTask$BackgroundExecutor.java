/*
 * Owns one shared thread pool for parallel background tasks, built lazily on the first getExecutor
 * call, and the bounded queue that feeds it. Callers must reach the pool through getExecutor,
 * while queueSize reads the queue directly and works even before the pool exists.
 */
package com.zenvebex.proximity.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public
class BackgroundTask$BackgroundExecutor {
private BackgroundTask$BackgroundExecutor() {
}

        public static final int QUEUE_SIZE = 600;

private static final int cpuCount = Runtime.getRuntime().availableProcessors();
/**
 * Core size stays between 2 and 4; for example, 8 CPUs give min(7, 4) = 4 core threads and 17
 * maximum threads, while 2 CPUs give max(2, 1) = 2 core threads.
 */
private static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
private static final int maximumPoolSize = cpuCount * 2 + 1;
private static final ThreadFactory threadFactory = new BackgroundTask$BackgroundExecutor$1();

/**
 * Holds QUEUE_SIZE + 10 = 610 tasks. The pool adds threads beyond the core size only once this
 * queue is full, and it rejects work when both the queue and the maximum thread count are reached.
 */
private static LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(QUEUE_SIZE + 10);
private static ThreadPoolExecutor executor;

/**
 * Synchronized so concurrent first calls build only one pool. Because core threads may time out,
 * idle threads of every kind stop after 30 seconds.
 */
static synchronized ThreadPoolExecutor getExecutor() {
        if (executor == null) {
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 30,
        TimeUnit.SECONDS, workQueue, threadFactory);
        executor.allowCoreThreadTimeOut(true);
        }
        return executor;
        }

static int queueSize() {
        return workQueue.size();
        }

}
