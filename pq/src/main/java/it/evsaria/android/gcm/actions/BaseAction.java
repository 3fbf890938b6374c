/*
 * Holds the context and the "message" string for actions. Subclasses that override setArguments
 * call it first, so the message is read before their own keys.
 */
package it.evsaria.android.gcm.actions;

import android.content.Context;
import android.os.Bundle;

public abstract class BaseAction implements Action {
    private Context context;
    private String message;

    public BaseAction() {
    }

    public BaseAction(Context context) {
        setContext(context);
    }

    public BaseAction(Context context, Bundle args) {
        this(context);
        setArguments(args);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setArguments(Bundle args) {
        // A missing key leaves the message null.
        message = args.getString("message");
    }

    public String getMessage() {
        return message;
    }
}
