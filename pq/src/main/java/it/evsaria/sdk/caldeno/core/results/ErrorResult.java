/*
 * Result that wraps one error message, returned unchanged by getError.
 */
package it.evsaria.sdk.caldeno.core.results;

public class ErrorResult extends Result {
    private String error;

    public ErrorResult(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
