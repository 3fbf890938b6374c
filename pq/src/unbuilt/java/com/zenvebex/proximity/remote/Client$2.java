/*
 * Adapts HttpTask's string callback for Client.post: non-null response text, even an empty string,
 * is wrapped in a new RemoteObject, null stays null, and code and error pass through unchanged.
 */
package com.zenvebex.proximity.remote;

import com.zenvebex.proximity.model.RemoteObject;
import com.zenvebex.proximity.remote.task.HttpTask$CompletionListener;

class Client$2 implements HttpTask$CompletionListener {
    final Client$CompletionListener listener;

    Client$2(Client client, Client$CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(int code, String response, Error error) {
        RemoteObject remoteResponse = response != null?new RemoteObject(response):null;
        this.listener.onComplete(code, remoteResponse, error);
    }
}
