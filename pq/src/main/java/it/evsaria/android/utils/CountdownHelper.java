package it.evsaria.android.utils;

import org.joda.time.DateTime;

import java.util.Locale;

/**
 * The time left between a start (moved to now on every tick) and an end, shown as hours:minutes:seconds.
 */
public class CountdownHelper {

    private DateTime startTime = DateTime.now();
    private DateTime endTime;

    public void updateStartTime() {
        startTime = DateTime.now();
    }

    public void setStartTime(DateTime startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(DateTime endTime) {
        this.endTime = endTime;
    }

    /**
     * Without an end there is nothing to count down to.
     */
    public boolean isExpired() {
        return endTime == null || !startTime.isBefore(endTime);
    }

    /**
     * E.g. "26:03:09" for 26 hours, 3 minutes and 9 seconds left; "00:00:00" once expired.
     */
    public String getFormattedPeriod() {
        long seconds = isExpired() ? 0 : (endTime.getMillis() - startTime.getMillis()) / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
