/*
 * A TextView that shows the text it held when the countdown started, followed by the remaining
 * time, refreshed about once a second. startCountdown saves the current text as a prefix, sets
 * started and calls run. run updates the text and posts the Updater, whose run calls the view's
 * run again after UPDATE_INTERVAL ms, so the loop continues until started is false. On expiry,
 * stopCountdown cancels the pending tick and shows expireText or the saved prefix, and then the
 * listener is told. Hiding the window pauses the loop, showing it resumes the loop, and detaching
 * ends it.
 */
package it.evsaria.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import it.evsaria.android.utils.CountdownHelper;

import org.joda.time.DateTime;

public class CountdownTextView extends TextView {

    /**
     * Delay in milliseconds handed to postDelayed between ticks.
     */
    public static final int UPDATE_INTERVAL = 1000;
    /**
     * One Runnable is reused for every tick, so a single removeCallbacks call cancels whatever
     * tick is pending.
     */
    private Updater updater = new Updater(this);
    private CountdownHelper countdownHelper;
    private ExpireCallback listener;
    private CharSequence staticText;
    private CharSequence expireText;

    /**
     * Every tick and every visibility change checks this flag; it is true only between
     * startCountdown and stopCountdown or detachment.
     */
    private boolean started;

    public CountdownTextView(Context context) {
        this(context, null);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        countdownHelper = buildCountdownHelper();
    }

    /**
     * Overridable factory that the constructor calls, so it runs before any subclass field
     * initializers.
     */
    protected CountdownHelper buildCountdownHelper() {
        return new CountdownHelper();
    }

    public void startCountdown() {

        // The prefix must be captured before the first update overwrites the text. Calling this
        // again while running would save the countdown string itself as the new prefix.
        saveText();

        started = true;
        run();
    }

    public void run() {
        if (started) {
            updateCountdown();
            scheduleNextRun();
        }
    }

    protected void scheduleNextRun() {
        postDelayed(updater, UPDATE_INTERVAL);
    }

    protected void saveText() {
        staticText = getText();
    }

    public void updateCountdown() {
        if (started) {
            // The helper's start time is refreshed before the expiry check, so both the check and
            // the formatted period use this tick's state.
            countdownHelper.updateStartTime();
            if (isExpired()) {
                onExpire();
            } else {
                updateText();
            }
        }
    }

    public boolean isExpired() {
        return countdownHelper.isExpired();
    }

    private void onExpire() {
        // Stopping first cancels further ticks and sets the final text before the listener runs.
        stopCountdown();
        if (listener != null) {
            listener.onCountdownExpired();
        }
    }

    protected void updateText() {
        setText(getCountdownText());
    }

    protected String getCountdownText() {
        return staticText + countdownHelper.getFormattedPeriod();
    }

    public void updateStartTime() {
        countdownHelper.updateStartTime();
    }

    public void setStartTime(DateTime startTime) {
        countdownHelper.setStartTime(startTime);
    }

    public void setEndTime(DateTime endTime) {
        countdownHelper.setEndTime(endTime);
    }

    public CharSequence getExpireText() {
        return expireText;
    }

    public void setExpireText(CharSequence expireText) {
        this.expireText = expireText;
    }

    public void stopCountdown() {
        started = false;
        removeUpdaterCallback();
        // With no expire text set, the view goes back to the prefix saved when the countdown
        // started.
        setText(expireText == null ? staticText : expireText);
    }

    public void setExpireListener(ExpireCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag stops run and updateCountdown from doing any more work after
        // detachment.
        started = false;
        removeUpdaterCallback();
        updater = null;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (started) {
            // Becoming visible updates at once and reschedules the loop. Hiding only cancels the
            // pending tick, and started stays true so the loop can resume.
            if (visibility == VISIBLE) {
                run();
            } else {
                removeUpdaterCallback();
            }
        }
    }

    private void removeUpdaterCallback() {
        removeCallbacks(updater);
    }

    public interface ExpireCallback {
        void onCountdownExpired();
    }

    static class Updater implements Runnable {
        private final CountdownTextView countdownTextView;

        Updater(CountdownTextView countdownTextView) {
            this.countdownTextView = countdownTextView;
        }

        @Override
        public void run() {
            countdownTextView.run();
        }

    }
}
