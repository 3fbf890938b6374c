/*
 * Prefixes a message with its app id, as "AppId = [id] message".
 */
package app.clock;

public abstract class AppIdFormatter
{
    public static final String formatAppId(String message, String appId) {
        return "AppId = [" + appId + "] " + message;
    }
}
