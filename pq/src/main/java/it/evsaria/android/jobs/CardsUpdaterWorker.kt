/*
 * Groups helpers for card updates: cleanV2 cancels every job this app has registered with the
 * platform JobScheduler, and scheduleImmediately runs CardManager.requestAll once on an RxJava io
 * thread and logs the outcome on the main thread. The Worker's doWork reports success straight
 * away.
 */
package it.evsaria.android.jobs

import android.app.job.JobScheduler
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.orhanobut.logger.Logger
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.evsaria.android.manager.CardManager

class CardsUpdaterWorker(appContext: Context, workerParams: WorkerParameters)
    : Worker(appContext, workerParams) {


    override fun doWork(): Result {
        return Result.success()
    }

    object Creator {
        fun cleanV2(context: Context) {
            try {
                // JobScheduler exists only from API 21 (Lollipop), so on older devices nothing is
                // cancelled.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                    jobScheduler.cancelAll()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        fun scheduleImmediately(context: Context) {

            // fromCallable defers requestAll until subscription, subscribeOn moves that call to
            // the io pool, and observeOn delivers the log to the main thread. The error branch
            // logs a fixed message and drops the throwable.
            Flowable.fromCallable { CardManager.requestAll(context) }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ Logger.i("Done!") }, { Logger.e("error while updating cards") })


        }


    }
}
