/*
 * Immutable pair of a label and an integer code, on a DefaultBase built with 0.
 */
package com.melmerio.engage;

public final class LabeledCode extends DefaultBase {

    public final int code;

    public final String label;

    public LabeledCode(String label, int code) {
        super(0);
        this.code = code;
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getCode() {
        return this.code;
    }
}
