/*
 * Supplies the current time in milliseconds from an NTP-backed clock and falls back to the device
 * clock whenever the NTP call throws.
 */
package app.clock;

import com.melmerio.logstreamer.SFTimber;

import app.tracking.AnalyticsTracker;

public final class NtpTimeSource implements AnalyticsTracker {
    private final NtpClock ntpClient;
    private final SFTimber logger;

    public NtpTimeSource(NtpClock ntpClient, SFTimber logger) {
        this.ntpClient = ntpClient;
        this.logger = logger;
    }

    @Override
    public long now() {
        long now;
        try {
            now = ntpClient.currentTimeMillis();
        } catch (Throwable error) {
            // Any Throwable, not only exceptions, is logged at debug level and swallowed.
            logger.d("NtpTimer error " + error);
            now = System.currentTimeMillis();
        }
        return now;
    }
}
