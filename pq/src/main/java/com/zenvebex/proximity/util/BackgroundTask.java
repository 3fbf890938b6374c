/*
 * Wraps a listener in an AsyncTask so that its doInBackground runs on a worker thread and its
 * onPostExecute runs in AsyncTask's post-execute step. start chooses the executor. With parallel
 * execution off, it uses execute and the default serial executor. Otherwise it uses the shared
 * pool while fewer than 600 tasks wait in its queue, and falls back to SERIAL_EXECUTOR once that
 * many are queued.
 */
package com.zenvebex.proximity.util;

import android.os.AsyncTask;

@SuppressWarnings("unused")
public class BackgroundTask extends AsyncTask<Void, Void, Void> {

    private final BackgroundTask$BackgroundTaskListener listener;

    public static void start(BackgroundTask$BackgroundTaskListener listener) {
        start(listener, true);
    }

    public static void start(BackgroundTask$BackgroundTaskListener listener, boolean parallelExecution) {
        final BackgroundTask task = new BackgroundTask(listener);
        if (!parallelExecution) {
            task.execute();
        } else {
            // 600 equals BackgroundExecutor.QUEUE_SIZE. For example, with 600 tasks already
            // queued, the new task goes to the serial executor.
            if (BackgroundTask$BackgroundExecutor.queueSize() < 600) {
                task.executeOnExecutor(BackgroundTask$BackgroundExecutor.getExecutor());
            } else {
                task.executeOnExecutor(BackgroundTask.SERIAL_EXECUTOR);
            }
        }
    }

    private BackgroundTask(BackgroundTask$BackgroundTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The listener is required, because it is called here without a null check.
        listener.doInBackground();
        return null;
    }

    @Override
    protected void onPostExecute(Void param) {
        super.onPostExecute(param);
        listener.onPostExecute();
    }

}
