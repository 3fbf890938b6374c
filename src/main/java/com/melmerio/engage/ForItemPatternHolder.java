/*
 * Its constructor builds a pattern matching names like for_item7 or ForItem12 and capturing the
 * digits.
 */
package com.melmerio.engage;

import kotlin.text.Regex;

public final class ForItemPatternHolder implements ItemPatternHolderContract {
    public ForItemPatternHolder() {
        new Regex("[Ff]or[_]*[Ii]tem([0-9]+)");
    }
}
