/*
 * Supplies the app id given at construction. The source argument is not kept.
 */
package com.melmerio.engage;

public final class TokenHolder
implements AppIdProvider {
    public final String value;

    public TokenHolder(String value, String source) {
        super();
        this.value = value;
    }

    @Override
    public final String getAppId() {
        return this.value;
    }
}
