/*
 * Checked reflective exception that carries a ClassNotFoundException as its cause.
 */
package com.quarador.errors;

public final class ClassLoadException extends ReflectiveOperationException {
    public ClassLoadException(ClassNotFoundException exception) {
        super(exception);
    }
}
