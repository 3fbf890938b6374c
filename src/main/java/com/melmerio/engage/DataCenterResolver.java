/*
 * Chooses the ad data center from the device's current time-zone offset.
 */
package com.melmerio.engage;

import com.melmerio.sdk.model.AdFormDataCenter;

import java.util.Date;
import java.util.TimeZone;

public abstract class DataCenterResolver {
    public static AdFormDataCenter resolveDataCenter(Object apiConfig) {
        TimeZone timeZone = TimeZone.getDefault();
        // Integer division truncates toward zero: UTC-5 gives -5 and AMERICA, while UTC-1:30 gives
        // -1 and STANDARD.
        if (timeZone.getOffset(new Date().getTime()) / 3600000 <= -2) {
            return AdFormDataCenter.AMERICA;
        }
        return AdFormDataCenter.STANDARD;
    }
}
