/*
 * Puts a user id into a tracking pixel URL.
 */
package it.evsaria.sdk.manager;

public class LeafletManager {
    public static String getOpenPixelUrl(final String pixel, final String userId) {
        // String.replace changes every "dc_rdid=" marker, so "a?dc_rdid=&b" with user "u1" becomes
        // "a?dc_rdid=u1&b".
        if (pixel.contains("dc_rdid=")) {
            return pixel.replace("dc_rdid=", String.format("dc_rdid=%s", userId));
        }
        return pixel;
    }
}
