/*
 * Turns an SDK load error into an EngageAdError with code 2, using an empty message when none
 * exists.
 */
package com.melmerio.engage.admob.ofs;

import com.melmerio.sdk.advertising.AdvLoadError;

public final class AdvLoadErrorResult extends EngageAdError {
    public AdvLoadErrorResult(AdvLoadError advLoadError) {
        super(2, advLoadError.getMessage() != null ? advLoadError.getMessage() : "", 0);
    }
}
