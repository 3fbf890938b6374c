package com.melmerio.engage;

/** The ad screen (AdActivity), told of the show/dismiss transitions and of the user leaving the app. */
public interface AdActivityListener {
    void onStartShowAnimation();

    void onFinishShowAnimation();

    void onStartDismissAnimation();

    void onFinishDismissAnimation();

    void onAdLeftApplication();
}
