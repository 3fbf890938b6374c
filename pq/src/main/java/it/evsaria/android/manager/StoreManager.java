/*
 * Decides whether a store is open right now by comparing the current time with the hour intervals
 * listed for today's weekday. Hour strings are turned into today's calendar times by extractDate.
 */
package it.evsaria.android.manager;

import it.evsaria.android.models.v2.OpeningHour;
import it.evsaria.android.models.v2.Store;

import java.util.Calendar;

public class StoreManager {
    //isOpen
    public static boolean isOpen(Store store){
        // A store with no opening hours counts as closed.
        if(store.getOpeningHours() == null || store.getOpeningHours().length == 0){
            return false;
        }

        // DAY_OF_WEEK is 1 for Sunday, so wDay runs from 0 for Sunday to 6 for Saturday and must
        // match the numbering used by getWeekday.
        int wDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1; // this is zero indexed

        Calendar now = Calendar.getInstance();
        for(OpeningHour oh : store.getOpeningHours()){
            if(oh.getWeekday() != wDay){
                continue;
            }

            // A day marked closed stops the search, so the result is false.
            if(oh.isClosed()){
                break;
            }

            // Each entry holds a begin and an end string; entries with only a begin, or with an
            // unparseable time, are skipped.
            for(String[] openingHourStarting : oh.getHours()){
                // openingHourStarting is an open interval
                if(openingHourStarting.length == 0) continue;
                String begin = openingHourStarting[0];
                Calendar beginCal = extractDate(begin);
                if(beginCal == null){
                    continue;
                }

                if(openingHourStarting.length > 1){
                    String end = openingHourStarting[1];
                    Calendar endCal = extractDate(end);
                    if(endCal == null){
                        continue;
                    }
                    // Both comparisons are strict, so the exact begin or end instant counts as
                    // closed.
                    if(now.after(beginCal) && now.before(endCal)){
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private static Calendar extractDate(String date){
        // A string without a colon, such as "9", gives null and the interval is skipped;
        // non-numeric parts such as "ab:cd" make Integer.valueOf throw.
        if(date == null || date.length() == 0 || date.contains(":") == false)
            return null;

        // Only the first two fields are used, so the seconds in "12:30:15" are ignored.
        String h = date.split(":")[0];
        String m = date.split(":")[1];
        // Calendar is lenient by default, so hour 24 rolls over to the coming midnight; an
        // interval "18:00"–"00:00" then ends at tonight's midnight instead of this morning's.
        if(h.equalsIgnoreCase("00")) // insert in case of 00, the 24 hour value to prevent dates overlapping
            h= "24";
        Calendar beginCal = Calendar.getInstance();
        beginCal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(h));
        beginCal.set(Calendar.MINUTE, Integer.valueOf(m));
        beginCal.set(Calendar.SECOND, 0);
        return beginCal;
    }
}
