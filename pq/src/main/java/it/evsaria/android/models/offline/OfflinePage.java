/*
 * Page contract pairing a remote URL and UUID with a settable local image URI.
 */
package it.evsaria.android.models.offline;

public interface OfflinePage {
    void setLocalImageUri(String localImageUri);
    String getLocalImageUri();
    String getRemoteUrl();
    String getUUID();
}
