/*
 * Adapts the Logger interface to SFTimber by routing each message to the SFTimber method for its
 * level; the convenience methods fix a level or a message.
 */
package com.melmerio.engage;

import com.melmerio.logstreamer.SFTimber;

import kotlin.NoWhenBranchMatchedException;

public final class TimberLogger implements Logger{
    public final SFTimber timber;

    public TimberLogger(SFTimber timber) {
        this.timber = timber;
    }

    public void log(String message, LogLevel logLevel){
        // Dispatch treats LogLevel ordinals 0 to 4 as debug, error, warn, info and verbose, so the
        // enum's declaration order matters; any other ordinal throws.
        switch (logLevel.ordinal()){
            case 0:
                timber.d(message);
                break;
            case 1:
                timber.e(message);
                break;
            case 2:
                timber.w(message);
                break;
            case 3:
                timber.i(message);
                break;
            case 4:
                timber.v(message);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public void logNullBigImageUrl(){
        log("null url for big image", LogLevel.VERBOSE);
    }

    public void debug(String message) {
        log(message, LogLevel.DEBUG);
    }

    public void warn(String message) {
        log(message, LogLevel.WARN);
    }

    /**
     * The exception goes straight to timber.e, bypassing the level switch.
     */
    public void logException(Exception exception) {
        timber.e(exception);
    }

    public void logPushRegistrationId() {
        log("setPushRegistrationId", LogLevel.INFO);
    }

    public void logFormatted(String message, Object... args) {
        // Always logged at error level, whatever the message.
        timber.e(message, new Object[]{args});
    }
}
