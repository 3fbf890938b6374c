package com.melmerio.engage;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a campaign list into a new ArrayList of the selected items.
 */
public interface CampaignFilter {
    ArrayList filter(List list);
}
