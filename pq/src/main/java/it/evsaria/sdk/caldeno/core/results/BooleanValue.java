package it.evsaria.sdk.caldeno.core.results;

/**
 * Wraps a single flag so it can be returned wherever a Result is expected.
 */
public class BooleanValue extends Result {
    private boolean value;

    /**
     * Basic construct for holding a boolean value.
     *
     * @param value The boolean value you want wrapped.
     */
    public BooleanValue(boolean value) {
        this.value = value;
    }

    /**
     * Returns true if this result contains a true value.
     *
     * @return  Returns true if this result contains a true value.
     */
    public boolean isTrue() {
        return this.value;
    }
}
