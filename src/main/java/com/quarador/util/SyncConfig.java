/*
 * Holds seven sync options as a value object. The boxed constructor replaces each null with a
 * fixed default and then delegates to the primitive constructor, which only assigns. Equality and
 * hashing both use all seven fields, so equal configs hash alike.
 */
package com.quarador.util;

// Immutable set of sync options; the boxed constructor applies defaults for missing values.
public final class SyncConfig {
    public final boolean compress;
    public final boolean enabled;
    public final long intervalMillis;
    public final int retryCount;
    public final boolean secure;
    public final long timeoutMillis;
    public final boolean verbose;

    public SyncConfig(Boolean enabled, Long timeoutMillis, Boolean verbose, Integer retryCount, Long intervalMillis, Boolean compress, Boolean secure) {
        // Defaults for null arguments: enabled true, verbose true, retryCount 9, compress false,
        // secure false, plus the fixed timeout and interval constants shown. Only null triggers a
        // default; zero or false values pass through unchanged.
        this(enabled != null ? enabled.booleanValue() : true, timeoutMillis != null ? timeoutMillis.longValue() : 45946944L, verbose != null ? verbose.booleanValue() : true, retryCount != null ? retryCount.intValue() : 9, intervalMillis != null ? intervalMillis.longValue() : 10198L, compress != null ? compress.booleanValue() : false, secure != null ? secure.booleanValue() : false);
    }

    public SyncConfig(boolean enabled, long timeoutMillis, boolean verbose, int retryCount, long intervalMillis, boolean compress, boolean secure) {
        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
        this.verbose = verbose;
        this.retryCount = retryCount;
        this.intervalMillis = intervalMillis;
        this.compress = compress;
        this.secure = secure;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SyncConfig)) {
            return false;
        }
        SyncConfig syncConfig = (SyncConfig) other;
        // Checks every field; any single difference makes the configs unequal.
        if (this.enabled != syncConfig.enabled || this.timeoutMillis != syncConfig.timeoutMillis || this.verbose != syncConfig.verbose || this.retryCount != syncConfig.retryCount || this.intervalMillis != syncConfig.intervalMillis || this.compress != syncConfig.compress || this.secure != syncConfig.secure) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds fields in order with multiplier 31. Example: enabled true and all else zero or
        // false gives hash (0+31)*31=961, then retryHash 961*31*31=923521, then
        // (0+923521)*31=28629151, then *31 = 887503681.
        int hash = HashCombiner.combineHash(this.timeoutMillis, (this.enabled ? 1 : 0) * 31, 31);
        int retryHash = IntHashCombiner.combineHash(this.retryCount, (hash + (this.verbose ? 1 : 0)) * 31, 31);
        return ((HashCombiner.combineHash(this.intervalMillis, retryHash, 31) + (this.compress ? 1 : 0)) * 31) + (this.secure ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Returns the Object default, a class name and identity hash, not the field values.
        return super.toString();
    }
}
