/*
 * Records whether the terms of service were accepted, as one boolean flag in the shared property
 * store.
 */
package it.evsaria.sdk.manager.privacy;

import it.evsaria.sdk.EvsariaSDK;
import it.evsaria.sdk.manager.BaseManager;

public class PrivacyManager extends BaseManager {
    private static final String PROP_TOS_ACCEPTED = "prop_tos_accepted";

    public boolean hasAcceptedPolicies() {
        // Reads the key directly, without the defaulted getter that BaseManager provides.
        return EvsariaSDK.getPropertyManager().getBoolean(PROP_TOS_ACCEPTED);
    }

    public void setPoliciesAsAccepted() {
        EvsariaSDK.getPropertyManager().putBoolean(PROP_TOS_ACCEPTED, true);
    }
}
