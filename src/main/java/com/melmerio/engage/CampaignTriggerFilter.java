package com.melmerio.engage;

import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaign;
import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaignDayTriggerTimes;
import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaignOpeningHours;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Filters campaigns by their trigger times against the current time of [calendar].
 */
public final class CampaignTriggerFilter implements CampaignFilter {
    public final Calendar calendar;
    public final PrxCampaignOpeningHours openingHours;

    public CampaignTriggerFilter(Calendar calendar, PrxCampaignOpeningHours openingHours) {
        this.calendar = calendar;
        this.openingHours = openingHours;
    }

    /**
     * Filters out campaigns whose opening hours don't match the current time.
     *
     * @param campaigns The list of campaigns to filter.
     * @return A filtered list of campaigns.
     */
    @Override
    public final ArrayList filter(List campaigns) {
        ArrayList<PrxCampaign> result = new ArrayList<>();

        // Output keeps input order. Campaigns with null or unrecognised trigger times are dropped.
        for (PrxCampaign campaign : (List<PrxCampaign>) campaigns) {
            String triggerTime = campaign.getTriggerTimes();
            if (triggerTime != null) {
                switch (triggerTime) {
                    // "openinghours" checks the campaign's own hours; a campaign without hours is
                    // dropped.
                    case "openinghours":
                        PrxCampaignOpeningHours openingHours = campaign.getOpeningHours();
                        boolean withinHours = false;

                        if (openingHours != null) {
                            withinHours = isWithinOpeningHours(openingHours);
                        }

                        if (withinHours) {
                            result.add(campaign);
                        }
                        break;

                    // "anytime" campaigns pass whatever the clock says.
                    case "anytime":
                        result.add(campaign);
                        break;

                    // "inherit" checks the hours given to the constructor. If those are null,
                    // every inheriting campaign is dropped.
                    case "inherit":
                        boolean inherited = false;

                        if (this.openingHours != null) {
                            inherited = isWithinOpeningHours(this.openingHours);
                        }

                        if (inherited) {
                            result.add(campaign);
                        }
                        break;

                    default:
                        break;
                }
            }
        }

        return result;
    }

    /**
     * Determines whether the current time (based on [calendar]) falls within the given [openingHours].
     *
     * @param openingHours The opening hours to check against.
     * @return `true` if the current time is within the opening hours, `false` otherwise.
     */
    public final boolean isWithinOpeningHours(PrxCampaignOpeningHours openingHours) {
        // Values come from the injected calendar, so the check uses the time that calendar holds,
        // not a fresh reading of the clock.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int day = calendar.get(Calendar.DAY_OF_WEEK);

        // The key is Calendar.DAY_OF_WEEK, 1 = Sunday to 7 = Saturday. A day missing from the map
        // counts as closed.
        PrxCampaignDayTriggerTimes dayTriggerTimes = (PrxCampaignDayTriggerTimes) openingHours.getAsIndexedMap().get(day);

        if (dayTriggerTimes == null) {
            return false;
        }

        int openingHour = dayTriggerTimes.getOpeningHour();
        int closingHour = dayTriggerTimes.getClosingHour();

        // Hours outside opening..closing are rejected here; the minute checks below only matter at
        // the two boundary hours.
        if (hour > closingHour || openingHour > hour) {
            return false;
        }

        if (hour == dayTriggerTimes.getOpeningHour() && minute < dayTriggerTimes.getOpeningMinute()) {
            return false;
        }

        // Both ends are inclusive. With 9:30–18:15, 9:30 and 18:15 pass while 9:29 and 18:16 do
        // not. A range whose closing hour is before its opening hour never matches.
        return hour != dayTriggerTimes.getClosingHour() || minute <= dayTriggerTimes.getClosingMinute();
    }
}
