package com.melmerio.engage;

import java.util.Map;

import kotlin.text.StringsKt;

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
        // A missing url is reported to the session as an OPEN error and logged, and nothing is
        // opened.
        if (url == null) {
            String message = "Url can not be null.";
            getSession().onError(CommandType.OPEN, message);
            ((TimberLogger) getLogger()).warn(message);
            return;
        }

        // Urls starting with tel: or sms: go to the telephony handler. Everything else goes to
        // openUrl.
        if (StringsKt.I(url, "tel:", false, 2, null) || StringsKt.I(url, "sms:", false, 2, null)) {
            ((TimberLogger) getLogger()).debug("mraid phone url: url = [" + url + "]");
            getSession().openTelephonyUrl(url);
        } else {
            getSession().openUrl(url);
        }
    }
}
