/*
 * Turns a deep-link URI into a command. The host names the command type, and the query becomes a
 * parameter map for the CommandFactory. A command that gets created is executed and then reported
 * to the session through onCommandExecuted. An unknown type is only logged.
 */
package com.melmerio.engage;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class DeepLinkHandler {
    public final Logger logger;
    public final CommandFactory commandRouter;

    public DeepLinkHandler(Logger logger, CommandFactory commandRouter) {
        super();
        this.logger = logger;
        this.commandRouter = commandRouter;
    }

    public final void handle(Uri uri, AdSizeSource session) {
        String host = uri.getHost();
        String query = uri.getQuery();
        Map params;
        if (query == null) {
            params = MapsKt.emptyMap();
        } else {
            // Each "&"-separated part is split at its first "=" and both sides are URL-decoded as
            // UTF-8, so "url=a=b&flag" gives {url=a=b}.
            Object[] parts = query.split("&");
            ArrayList pairs = new ArrayList();
            int length = parts.length;
            for (int i = 0; i < length; i++) {
                String obj = (String) parts[i];
                Pair pair = null;
                try {
                    int index = obj.indexOf('=');
                    // entries without '=' are skipped
                    if (index >= 0) {
                        pair = TuplesKt.to(URLDecoder.decode(obj.substring(0, index), "UTF-8"),
                                URLDecoder.decode(obj.substring(index + 1), "UTF-8"));
                    }
                }
                catch (UnsupportedEncodingException e) {
                }
                // Only UnsupportedEncodingException is caught above. A part that throws it leaves
                // pair null and is dropped.
                if (pair != null) {
                    pairs.add(pair);
                }
            }
            // When keys repeat, the later pair wins in the map.
            params = MapsKt.toMap(pairs);
        }
        Command command = this.commandRouter.createCommand(host, params, session);
        if (command != null && host != null) {
            command.execute();
            session.onCommandExecuted(host);
        } else {
            String string = "command type not supported: commandType = [" + host + ']';
            ((TimberLogger) this.logger).warn(string);
        }
    }
}
