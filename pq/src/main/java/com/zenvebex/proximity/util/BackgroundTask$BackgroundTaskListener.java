/*
 * BackgroundTask calls doInBackground on a worker thread, then calls onPostExecute after it
 * returns.
 */
package com.zenvebex.proximity.util;

public
interface BackgroundTask$BackgroundTaskListener {
        void doInBackground();

        void onPostExecute();
        }
