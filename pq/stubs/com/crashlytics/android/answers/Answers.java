/*
 * Stand-in for Answers of the Fabric SDK (com.crashlytics.sdk.android:answers), which no registry here
 * serves. Custom events are accepted and sent nowhere.
 */
package com.crashlytics.android.answers;

public final class Answers {

    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
    }
}
