/*
 * Plain holder for an advertising identifier and its limit-ad-tracking flag, filled in by
 * CompatUtils.getIDFA; until the setters run, the values are null and false.
 */
package com.zenvebex.proximity.util;

public
class CompatUtils$AdInfo {
private String advertisingId;
private boolean limitAdTracking;

public CompatUtils$AdInfo() {
}

public String getId() {
        return advertisingId;
        }

public void setId(String advertisingId) {
        this.advertisingId = advertisingId;
        }

public boolean isLimited() {
        return limitAdTracking;
        }

public void setLimited(boolean limitAdTracking) {
        this.limitAdTracking = limitAdTracking;
        }
}
