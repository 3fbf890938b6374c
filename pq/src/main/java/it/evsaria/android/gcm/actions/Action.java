/*
 * Contract for a pushed command: it is given a context and arguments, then it runs.
 */
package it.evsaria.android.gcm.actions;

import android.content.Context;
import android.os.Bundle;

public interface Action {
    void setContext(Context context);

    void setArguments(Bundle args);

    void run();
}
