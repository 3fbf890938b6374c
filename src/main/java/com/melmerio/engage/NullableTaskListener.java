/*
 * Resumes a coroutine from a finished Play services Task: the task result on success, null on
 * failure.
 */
package com.melmerio.engage;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.coroutines.Continuation;

public final class NullableTaskListener implements OnCompleteListener {

    public final Continuation continuation;

    public NullableTaskListener(Continuation continuation) {
        this.continuation = continuation;
    }

    // Failures resume with null instead of an exception.
    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            Continuation continuation0 = continuation;
            continuation0.resumeWith(task.getResult());
            return;
        }
        // The task's exception is dropped, so callers cannot tell a failure from a successful null
        // result.
        continuation.resumeWith(null);
    }
}
