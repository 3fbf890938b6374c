/*
 * No-op implementation of the task listener, so a subclass overrides only the callback it needs.
 */
package com.zenvebex.proximity.util;

@SuppressWarnings("SameParameterValue")
public
class BackgroundTask$BackgroundTaskCallback implements BackgroundTask$BackgroundTaskListener {
        @Override
        public void doInBackground() {
        //nothing
        }

        @Override
        public void onPostExecute() {
        //nothing
        }

        }
