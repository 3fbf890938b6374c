/*
 * Keeps the campaigns whose date window contains a reference date, which is fixed when the filter
 * is constructed. Start and end are parsed as yyyy-MM-dd in the default locale. A missing or
 * unparseable start or end keeps the campaign.
 */
package com.melmerio.engage;

import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaign;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CampaignDateFilter implements CampaignFilter {
    public final Date date;

    /**
     * The reference date is taken once, here, so a long-lived instance keeps comparing against its
     * construction time.
     */
    public CampaignDateFilter() {
        this(new java.util.Date());
    }

    public CampaignDateFilter(Date date) {
        this.date = date;
    }

    @Override
    public final ArrayList filter(List list) {
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            PrxCampaign prxCampaign = (PrxCampaign) obj;
            String startString = prxCampaign.getStartDate();
            Date date = null;
            Date startDate;
            if (startString != null) {
                DateFormatPattern pattern = DateFormatPattern.DATE_WITH_HOUR;
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                try {
                    // A parse failure is treated like an absent start date.
                    startDate = format.parse(startString);
                } catch (Exception e) {
                    startDate = null;
                }
            } else {
                startDate = null;
            }
            String str = prxCampaign.getEndDate();
            if (str != null) {
                DateFormatPattern pattern = DateFormatPattern.DATE_WITH_HOUR;
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date endDate = null;
                try {
                    endDate = format.parse(str);
                } catch (Exception e) {
                }
                if (endDate != null) {
                    // The end date, passed through DateUtils.addOneDay, becomes the exclusive
                    // upper bound, so the day named as the end date is inside the window.
                    date = DateUtils.addOneDay(endDate);
                }
            }
            // Both comparisons are strict, so the reference must lie after the parsed start
            // instant and before the shifted end.
            if (date == null || startDate == null || (this.date.after(startDate) && this.date.before(date))) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }
}
