/*
 * Stand-in for Google Cloud Messaging network tasks (com.google.android.gms:play-services-gcm), which no
 * registry here serves. The tag and extras of a task to run.
 */
package com.google.android.gms.gcm;

import android.os.Bundle;

public class TaskParams {

    private final String tag;
    private final Bundle extras;

    public TaskParams(String tag) {
        this(tag, null);
    }

    public TaskParams(String tag, Bundle extras) {
        this.tag = tag;
        this.extras = extras;
    }

    public String getTag() {
        return tag;
    }

    public Bundle getExtras() {
        return extras;
    }
}
