package com.melmerio.engage;

/** What MRAID commands ask of the ad screen (implemented by ActionHandler). */
public interface ActionCallbacks {
    void openUrl(String url);

    void orientationChanged(boolean allowOrientationChange, ScreenOrientation orientation);

    /** Closes the ad. */
    void refresh();

    /** Whether the ad draws its own close button. */
    void visibilityChanged(boolean useCustomClose);

    void openSms(String url);
}
