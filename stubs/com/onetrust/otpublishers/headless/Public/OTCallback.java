/*
 * Stand-in for the OneTrust headless CMP SDK (com.onetrust.otpublishers.headless), which no registry here
 * serves: the result callback of startSDK.
 */
package com.onetrust.otpublishers.headless.Public;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

public interface OTCallback {
    void onSuccess(OTResponse response);

    void onFailure(OTResponse response);
}
