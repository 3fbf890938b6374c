package it.evsaria.android.models.v2;

import java.io.Serializable;

/**
 * A store's opening hours for one weekday (0 = Sunday): closed, or intervals of "H:M" start and end times.
 */
public class OpeningHour implements Serializable {
    private int weekday;
    private boolean closed;
    private String[][] hours;

    public int getWeekday() {
        return weekday;
    }

    public boolean isClosed() {
        return closed;
    }

    public String[][] getHours() {
        return hours;
    }
}
