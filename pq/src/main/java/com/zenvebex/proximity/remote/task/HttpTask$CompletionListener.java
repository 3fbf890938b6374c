/*
 * Receives the status code, response text (null when nothing was read) and an Error that is set
 * only when the request threw.
 */
package com.zenvebex.proximity.remote.task;

public interface HttpTask$CompletionListener {
    void onComplete(int responseCode, String responseBody, Error error);
}
