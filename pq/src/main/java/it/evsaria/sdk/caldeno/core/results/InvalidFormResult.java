package it.evsaria.sdk.caldeno.core.results;

import java.util.HashMap;

/**
 * Errors keyed by field. A key is present only for a field that failed.
 */
public class InvalidFormResult extends Result {
    private HashMap<String, String> errors;

    /**
     * Package-private, so code outside this package gets instances through the Builder.
     */
    InvalidFormResult(HashMap<String, String> errors) {
        this.errors = errors;
    }

    /**
     * Check if there is an error for the provided key in this result.
     *
     * @param key The key you are looking for.
     * @return Returns true if this result contains an error with that key, else false.
     */
    public boolean hasError(String key) {
        return this.errors.containsKey(key);
    }

    /**
     * Get the error for a provided key.
     * If no such exists a <strong>RuntimeException</strong> will be thrown.
     * Use the hasError method to ensure the error exists.
     *
     * @param key The key you want to fetch the message for.
     * @return The message.
     */
    public String getError(String key) {
        // Missing keys throw instead of returning null, so callers must check hasError first.
        if (hasError(key)) {
            return this.errors.get(key);
        } else {
            throw new RuntimeException("Can't provide an error for a valid field");
        }
    }

    /**
     * Builder class for the InvalidFormResult.
     */
    public static class Builder {
        private HashMap<String, String> errors;

        public Builder() {
            this.errors = new HashMap<>();
        }

        /**
         * Add a new error to be returned as the InvalidFormResult.
         *
         * @param key The key for the error.
         * @param message The message that will "hold" the error.
         *                Could be used as the printed error msg.
         * @return This builder for method chaining.
         */
        public Builder addError(String key, String message) {
            // A repeated key overwrites the earlier message, so each key keeps only its last
            // message.
            this.errors.put(key, message);
            return this;
        }

        /**
         * Builds this builder into an invalidFormResult.
         *
         * @return Returns the build (invalidFormResult).
         */
        public InvalidFormResult build() {
            // With no errors added, this builds a result where hasError is false for every key.
            return new InvalidFormResult(this.errors);
        }
    }
}
