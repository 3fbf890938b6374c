/*
 * Runs submitted tasks in submission order, one at a time, on a single background thread shared by
 * all callers.
 */
package it.jalvatia.dataaccess

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object DbExecutor {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun runInBackground(task: () -> Unit) {
        executor.execute { runTask(task) }
    }

    private fun runTask(task: () -> Unit) {
        task.invoke()
    }
}
