/*
 * Gathers per-field error messages and builds an InvalidFormException from them; adding the same
 * field again replaces its earlier message.
 */
package it.evsaria.sdk.caldeno.core.exceptions;

import java.util.HashMap;

public class InvalidFormException$Builder {

    private HashMap<String, String> errors;

    public InvalidFormException$Builder() {
        errors = new HashMap<>();
    }

    public InvalidFormException$Builder addError(String field, String message) {
        errors.put(field, message);
        return this;
    }

    public InvalidFormException build(){
        return new InvalidFormException(errors);
    }
}
