/*
 * Base for managers that read and write settings through the SDK's shared property manager, so
 * every subclass works on one common store. The getters check that a key exists before reading it,
 * so a missing key gives back the caller's default.
 */
package it.evsaria.sdk.manager;

import it.evsaria.sdk.EvsariaSDK;

public class BaseManager {
    /**
     * With no stored value, for example, getStringProperty("k", "x") returns "x".
     */
    protected String getStringProperty(final String prop, final String defaultValue) {
        if (!EvsariaSDK.getPropertyManager().exists(prop)) {
            return defaultValue;
        }

        return EvsariaSDK.getPropertyManager().getString(prop);
    }

    protected boolean getBooleanProperty(final String prop, final boolean defaultValue) {
        if (!EvsariaSDK.getPropertyManager().exists(prop)) {
            return defaultValue;
        }

        return EvsariaSDK.getPropertyManager().getBoolean(prop);
    }

    /**
     * Both overloads return whatever the property manager's put call reports.
     */
    protected boolean setProperty(final String prop, final String value) {
        return EvsariaSDK.getPropertyManager().putString(prop, value);
    }

    protected boolean setProperty(final String prop, final boolean value) {
        return EvsariaSDK.getPropertyManager().putBoolean(prop, value);
    }

    protected void delete(final String prop) {
        EvsariaSDK.getPropertyManager().delete(prop);
    }
}
