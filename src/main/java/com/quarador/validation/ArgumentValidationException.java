package com.quarador.validation;

/**
 * Unchecked, as a subclass of IllegalArgumentException, so callers need not declare it.
 */
public final class ArgumentValidationException extends IllegalArgumentException {
}
