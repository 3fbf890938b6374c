/*
 * Bridges a Play services Task to a Kotlin coroutine: on completion the stored continuation is
 * resumed with the task result, or with a failure that the coroutine then throws.
 */
package com.melmerio.engage;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class CoroutineTaskListener implements OnCompleteListener {

    public final Continuation continuation;

    /**
     * A SafeContinuation throws if it is resumed a second time.
     */
    public CoroutineTaskListener(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    // A successful value is passed as is; a failure is wrapped so resumeWith throws it.
    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            Continuation continuation0 = continuation;
            continuation0.resumeWith(task.getResult());
            return;
        }
        Exception error = task.getException();
        // A failed or cancelled task may carry no exception; a generic RuntimeException is used so
        // the coroutine still fails.
        if (error == null) {
            error = new RuntimeException("Unknown exception");
        }
        Continuation continuation1 = continuation;
        continuation1.resumeWith(ResultKt.createFailure(error));
    }
}
