package com.quarador.crypto.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The readable form stored beside a record's epoch time: the device's local time with its UTC offset
 * (ISO 8601).
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String format(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(new Date(timeMillis));
    }
}
