/*
 * Formats and parses dates in four fixed patterns, and also offers time-interval helpers and a
 * duration text. SimpleDateFormat is not thread-safe, so each pattern lives in a ThreadLocal and
 * each thread lazily creates its own formatter. The date-only and date-time patterns use the
 * device's default time zone, while the timestamp and ISO patterns are fixed to UTC. parse picks a
 * pattern from the input's length, and every parser returns null for empty input or a
 * ParseException.
 */
package com.zenvebex.proximity.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@SuppressWarnings("SimpleDateFormat")
public final class TimeUtils {

    private static final ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormatHolder = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> timestampFormatHolder = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> isoFormatHolder = new ThreadLocal<>();

    private TimeUtils() {
    }

    private static SimpleDateFormat dateFormatter() {
        if (dateFormatHolder.get() == null) {
            dateFormatHolder.set(new SimpleDateFormat("yyyy-MM-dd", Locale.US));
        }
        return dateFormatHolder.get();
    }

    private static SimpleDateFormat dateTimeFormatter() {
        if (dateTimeFormatHolder.get() == null) {
            dateTimeFormatHolder.set(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US));
        }
        return dateTimeFormatHolder.get();
    }

    private static SimpleDateFormat timestampFormatter() {
        if (timestampFormatHolder.get() == null) {
            timestampFormatHolder.set(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US));
            // The zone is set once, when the formatter is created, so formatted timestamps always
            // show the offset +0000.
            timestampFormatHolder.get().setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return timestampFormatHolder.get();
    }

    private static SimpleDateFormat isoFormatter() {
        if (isoFormatHolder.get() == null) {
            // The trailing 'Z' is a literal rather than a zone field, so setting UTC here is what
            // makes the text and the parsed times UTC.
            isoFormatHolder.set(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US));
            isoFormatHolder.get().setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return isoFormatHolder.get();
    }

    public static String dateFormat(Date date) {
        return dateFormatter().format(date);
    }

    public static String dtFormat(Date date) {
        return dateTimeFormatter().format(date);
    }

    public static String tsFormat(Date date) {
        return timestampFormatter().format(date);
    }

    public static String isoFormat(Date date) {
        return isoFormatter().format(date);
    }

    /**
     * Chooses the pattern by length. 10 characters is the date form and 19 the date-time form. 24
     * characters ending in Z is the ISO form with milliseconds. Any other length above 19 goes to
     * the timestamp form, which is 25 characters with "+0000". Other lengths, null and empty give
     * null.
     */
    public static Date parse(String isoDate) {
        if (!TextUtils.isEmpty(isoDate)) {
            if (isoDate.length() == 10) {
                return dateParse(isoDate);
            } else if (isoDate.length() == 19) {
                return dtParse(isoDate);
            } else if (isoDate.length() == 24 && isoDate.endsWith("Z")) {
                return isoParse(isoDate);
            } else if (isoDate.length() > 19) {
                return tsParse(isoDate);
            }
        }
        return null;
    }

    public static Date dateParse(String date) {
        if (!TextUtils.isEmpty(date)) {
            try {
                return dateFormatter().parse(date);
            } catch (ParseException e) {
                Logger.e("TimeUtils.dateParse error", e);
            }
        }
        return null;
    }

    public static Date dtParse(String date) {
        if (!TextUtils.isEmpty(date)) {
            try {
                return dateTimeFormatter().parse(date);
            } catch (ParseException e) {
                Logger.e("TimeUtils.dateParse error", e);
            }
        }
        return null;
    }

    public static Date tsParse(String timestamp) {
        if (!TextUtils.isEmpty(timestamp)) {
            try {
                return timestampFormatter().parse(timestamp);
            } catch (ParseException e) {
                Logger.e("TimeUtils.dateParse error", e);
            }
        }
        return null;
    }

    public static Date isoParse(String isoDate) {
        if (!TextUtils.isEmpty(isoDate)) {
            try {
                return isoFormatter().parse(isoDate);
            } catch (ParseException e) {
                Logger.e("TimeUtils.dateParse error", e);
            }
        }
        return null;
    }

    /**
     * Milliseconds from now until date, positive when date is in the future; date must not be
     * null.
     */
    public static long timeIntervalSinceNow(Date date) {
        return date.getTime() - System.currentTimeMillis();
    }

    /**
     * date minus otherDate in milliseconds; neither may be null.
     */
    public static long timeIntervalSinceDate(Date date, Date otherDate) {
        return date.getTime() - otherDate.getTime();
    }

    /**
     * Splits whole seconds into hours, minutes and seconds, drops zero parts and the sub-second
     * rest, and leaves unit words singular. For example, 3,725,000 ms gives "1 hour, 2 minute, 5
     * second". A negative input keeps its sign in each part but is printed as absolute values, so
     * -90,000 ms with future set gives "1 minute, 30 second ago". Under one second, only the
     * suffix, if any, remains.
     */
    public static String humanize(long millis, boolean future) {
        @SuppressWarnings("UnnecessaryLocalVariable") final int totalSeconds = (int) (millis / 1000);
        final int hours = totalSeconds / 3600;
        final int minutes = (totalSeconds / 60) % 60;
        final int seconds = totalSeconds % 60;

        final List<String> words = new ArrayList<>();
        if (hours != 0) {
            words.add(Math.abs(hours) + " hour");
        }
        if (minutes != 0) {
            words.add(Math.abs(minutes) + " minute");
        }
        if (seconds != 0) {
            words.add(Math.abs(seconds) + " second");
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(TextUtils.join(", ", words));
        if (future) {
            sb.append(" ");
            sb.append((millis > 0) ? "from now" : "ago");
        }
        return sb.toString();
    }

    /**
     * Null-safe ordering: null sorts before any date, and two nulls compare as equal.
     */
    public static int compareTo(Date d1, Date d2) {
        if (d1 != null) {
            return (d2 != null) ? d1.compareTo(d2) : 1;
        } else {
            return (d2 != null) ? -1 : 0;
        }
    }

    /**
     * The default zone's current offset from UTC in milliseconds, with daylight saving included;
     * for example, 3,600,000 for a zone one hour ahead.
     */
    public static int timezoneMillis() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

}
