/*
 * Stand-in for androidx.work.RxWorker (androidx.work:work-rxjava2), which is served only at 2.11.2; that
 * needs work-runtime 2.11 and Room 2.7, while this build keeps work-runtime 2.7.1 and Room 2.4.2.
 * A ListenableWorker whose work is the RxJava 2 Single that createWork() returns: the Single is
 * subscribed on getBackgroundScheduler(), its value or error completes the worker's future, and the
 * subscription is disposed when the work is stopped or the future cancelled.
 */
package androidx.work;

import android.content.Context;

import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class RxWorker extends ListenableWorker {

    private volatile Disposable subscription;

    public RxWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    public abstract Single<Result> createWork();

    /** The scheduler createWork()'s Single is subscribed on: the worker's background executor. */
    protected Scheduler getBackgroundScheduler() {
        return Schedulers.from(getBackgroundExecutor());
    }

    @Override
    public ListenableFuture<Result> startWork() {
        final SettableFuture<Result> future = SettableFuture.create();
        final Disposable d = createWork()
                .subscribeOn(getBackgroundScheduler())
                .subscribe(future::set, future::setException);
        subscription = d;
        future.addListener(() -> {
            if (future.isCancelled()) d.dispose();
        }, Runnable::run);
        return future;
    }

    @Override
    public void onStopped() {
        super.onStopped();
        Disposable d = subscription;
        if (d != null) {
            subscription = null;
            d.dispose();
        }
    }
}
