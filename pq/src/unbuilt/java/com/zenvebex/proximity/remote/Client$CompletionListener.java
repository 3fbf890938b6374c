/*
 * Receives a request's status code, its body parsed as a RemoteObject (null when no body was read)
 * and any transport Error.
 */
package com.zenvebex.proximity.remote;

import com.zenvebex.proximity.model.RemoteObject;

public interface Client$CompletionListener {
    void onComplete(int code, RemoteObject response, Error error);
}
