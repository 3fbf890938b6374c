/*
 * Registers the RxJava schedulers used for dependency injection, each looked up by a name
 * qualifier.
 */
package app.di

import io.reactivex.Scheduler
import io.reactivex.internal.schedulers.RxThreadFactory
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Koin module providing RxJava schedulers. */
fun schedulerModule(): Module = module {

    factory<Scheduler>(named("io")) {
        // This is a factory, but it returns RxJava's shared global IO scheduler, so every lookup
        // gets the same scheduler.
        Schedulers.io()
    }

    // Single-threaded scheduler for sequential operations
    single<Scheduler>(named("sequential")) {
        val threadFactory = RxThreadFactory(
            "StreamFully-sequentialThread",
            5,
            true
        )
        // A single worker thread runs tasks one at a time in the order they are submitted.
        val executor = Executors.newScheduledThreadPool(1, threadFactory)
        Schedulers.from(executor)
    }
}
