/*
 * Serializable value with a label, title and subtitle. Its string form is the label, or else the
 * subtitle, or else the empty string.
 */
package com.melmerio.engage;

import java.io.Serializable;

public abstract class NamedValue
implements Serializable {
    public abstract String getLabel();

    public abstract String getTitle();

    public abstract String getSubtitle();

    @Override
    public final String toString() {
        String string = this.getLabel();
        if (string == null && (string = this.getSubtitle()) == null) {
            string = "";
        }
        return string;
    }
}
