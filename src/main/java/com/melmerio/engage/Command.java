/*
 * Base class for deep-link commands. It holds the decoded query parameters, the session and a
 * logger, and leaves execute to subclasses.
 */
package com.melmerio.engage;

import java.util.Map;

public abstract class Command {
    public final Map<String, String> params;
    public final AdSizeSource session;
    public final Logger logger;

    public Command(Map<String, String> params, AdSizeSource session, Logger logger) {
        super();
        this.params = params;
        this.session = session;
        this.logger = logger;
    }

    public abstract void execute();

    public final Logger getLogger() {
        return this.logger;
    }

    /**
     * Returns null when the link carried no "url" parameter.
     */
    public final String getUrl() {
        return this.params.get("url");
    }

    public final AdSizeSource getSession() {
        return this.session;
    }
}
