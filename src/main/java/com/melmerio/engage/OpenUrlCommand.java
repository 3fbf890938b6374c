/*
 * MRAID open command: it takes the url from getUrl and hands it to the session, or reports an
 * OPEN_URL error when the url is null.
 */
package com.melmerio.engage;

import java.util.Map;


public final class OpenUrlCommand extends Command {

    public OpenUrlCommand(Map<String, String> params, AdSizeSource session, Logger logger) {
        super(params, session, logger);
    }

    /**
     * Opens the url; phone and sms urls are handled separately.
     */
    @Override
    public final void execute() {
        ((TimberLogger) getLogger()).debug("execute command: open");

        String url = getUrl();
        if (url == null) {
            String message = "Url can not be null.";
            getSession().onError(CommandType.OPEN_URL, message);
            ((TimberLogger) getLogger()).warn(message);
            return;
        }

        // The tel: and sms: prefixes are matched case-sensitively, so "TEL:123" goes to openUrl
        // rather than openTelephonyUrl.
        if (url.startsWith("tel:") || url.startsWith("sms:")) {
            ((TimberLogger) getLogger()).debug("mraid phone url: url = [" + url + "]");
            getSession().openTelephonyUrl(url);
        } else {
            getSession().openUrl(url);
        }
    }
}
