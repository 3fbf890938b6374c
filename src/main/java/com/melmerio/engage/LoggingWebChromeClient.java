/*
 * WebChromeClient that writes one debug line for each JavaScript dialog, progress step and console
 * message and then hands the call to the default WebChromeClient code. Every override returns or
 * performs exactly what the default would, so logging never changes how the WebView behaves.
 */
package com.melmerio.engage;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class LoggingWebChromeClient extends WebChromeClient {

    /**
     * Set once in the constructor and used by every callback below.
     */
    public final Logger logger;

    public LoggingWebChromeClient(Logger logger) {
        this.logger = logger;
    }

    /**
     * In every callback here the logger must be a TimberLogger; any other Logger fails the cast.
     * Page text is logged verbatim.
     */
    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        ((TimberLogger) logger).debug(
                "onJsAlert() called with: url = ["
                        + url
                        + "], message = ["
                        + message
                        + "], result = ["
                        + result
                        + "]");
        // Returns the default result, which leaves the alert to the WebView's own handling.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        ((TimberLogger) logger).debug(
                "onJsBeforeUnload() called with: url = ["
                        + url
                        + "], message = ["
                        + message
                        + "], result = ["
                        + result
                        + "]");
        // Same pass-through for the leave-page confirmation; result is neither confirmed nor
        // cancelled here.
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        ((TimberLogger) logger).debug(
                "onJsConfirm() called with: url = ["
                        + url
                        + "], message = ["
                        + message
                        + "], result = ["
                        + result
                        + "]");
        // The default result lets the WebView show its own confirm dialog and fill result.
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public final boolean onJsPrompt(
            WebView view,
            String url,
            String message,
            String defaultValue,
            JsPromptResult result) {

        ((TimberLogger) logger).debug(
                "onJsPrompt() called with: url = ["
                        + url
                        + "], message = ["
                        + message
                        + "], defaultValue = ["
                        + defaultValue
                        + "], result = ["
                        + result
                        + "]");

        // The default value is logged with the prompt text, but the answer still comes from the
        // default handling.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        ((TimberLogger) logger).debug("onProgressChanged() called with: newProgress = [" + newProgress + "]");
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        ((TimberLogger) logger).debug("consoleMessage = [" + ConsoleMessageFormatter.formatConsoleMessage(message) + "]");
        return super.onConsoleMessage(message);
    }
}
