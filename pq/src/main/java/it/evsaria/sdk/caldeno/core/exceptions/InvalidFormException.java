/*
 * Exception carrying a field-to-message map, built through InvalidFormException$Builder since the
 * constructor is package-private.
 */
package it.evsaria.sdk.caldeno.core.exceptions;

import java.util.HashMap;

public class InvalidFormException extends Exception {

    private HashMap<String, String> errors;

    InvalidFormException(HashMap<String,String> errors) {
        this.errors = errors;
    }

    public boolean hasError(String field){
        return errors.containsKey(field);
    }

    public String getError(String field) {
        // Callers should test hasError first; asking for a field without an error throws
        // RuntimeException.
        if(!hasError(field)){
            throw new RuntimeException("Can't provide an error for a valid field");
        }
        return errors.get(field);
    }
}
