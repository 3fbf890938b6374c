/*
 * Registers Koin factories for two flush schedulers, one-time and periodic, each wrapping the
 * WorkManager obtained from the container's Context. Neither factory builds requests itself. Each
 * scheduler receives the WorkManager and a lambda that returns a fresh WorkRequest builder
 * whenever it is called.
 */
package app.di

import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.scheduling.OneTimeFlushScheduler
import app.scheduling.PeriodicFlushScheduler
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

fun workModule(): Module = module { registerWorkDefinitions() }

private fun Module.registerWorkDefinitions() {
    factory { createWorkRequestFactory(it) }
    factory { createPeriodicWorkFactory(it) }
}

private fun Scope.createWorkRequestFactory(parameters: ParametersHolder): OneTimeFlushScheduler {
    val workManager = WorkManager.getInstance(get())
    return OneTimeFlushScheduler(
        workManager = workManager,
        builderFactory = { scheduler, workerClass ->
            createOneTimeBuilder(scheduler, workerClass)
        }
    )
}

private fun Scope.createPeriodicWorkFactory(parameters: ParametersHolder): PeriodicFlushScheduler {
    val workManager = WorkManager.getInstance(get())
    return PeriodicFlushScheduler(
        workManager = workManager,
        builderFactory = { workerClass, intervalInMinutes, timeUnit ->
            createPeriodicBuilder(workerClass, intervalInMinutes, timeUnit)
        }
    )
}

/**
 * The scheduler argument only fits the builder lambda's shape, and just the worker class reaches
 * the builder.
 */
private fun createOneTimeBuilder(
    scheduler: OneTimeFlushScheduler,
    workerClass: Class<out ListenableWorker>
): OneTimeWorkRequest.Builder = OneTimeWorkRequest.Builder(workerClass)

/**
 * The interval is read in the given timeUnit, so 1 with TimeUnit.HOURS means hourly, and
 * WorkManager raises intervals below 15 minutes to that minimum.
 */
private fun createPeriodicBuilder(
    workerClass: Class<out ListenableWorker>,
    intervalInMinutes: Long,
    timeUnit: TimeUnit
): PeriodicWorkRequest.Builder =
    PeriodicWorkRequest.Builder(workerClass, intervalInMinutes, timeUnit)
