/*
 * Deep-link command that logs at debug level and calls the close handler of the session it was
 * created with.
 */
package com.melmerio.engage;

import java.util.Map;

public final class CloseCommand
extends Command {
    public CloseCommand(Map<String, String> params, AdSizeSource session, Logger logger) {
        super(params, session, logger);
    }

    @Override
    public final void execute() {
        ((TimberLogger) this.getLogger()).log("execute command: close", LogLevel.DEBUG);
        this.getSession().closeHandler.close();
    }
}
