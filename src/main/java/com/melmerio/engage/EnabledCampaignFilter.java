/*
 * Keeps only enabled campaigns, returning them in input order in a new list and leaving the input
 * list unchanged.
 */
package com.melmerio.engage;

import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaign;

import java.util.ArrayList;
import java.util.List;

public final class EnabledCampaignFilter implements CampaignFilter {
    @Override // com.melmerio.engage.CampaignFilter
    public ArrayList filter(List input) {
        ArrayList arrayList = new ArrayList();
        for (Object obj : input) {
            // Each element is cast to PrxCampaign, so an element of any other type throws.
            if (((PrxCampaign) obj).getEnabled()) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }
}
