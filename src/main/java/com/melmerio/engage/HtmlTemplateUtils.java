/*
 * Builds HTML around ad markup and formats NamedValue items inside braces. wrapInHtml places the
 * mraid script and then the three event hooks in the head, and puts the given markup unchanged
 * into an unpadded body.
 */
package com.melmerio.engage;

import java.util.List;
import java.util.Random;

/**
 * Utility functions for building HTML templates for ad format rendering.
 */
public abstract class HtmlTemplateUtils {
    public static final String wrapInHtml(final String str) {
        final StringBuilder sb = new StringBuilder();
        sb.append("<html><head><script src=\"http://android_cache_lib/mraid.js?rnd=");
        // The random rnd value gives the script a different URL on each call, such as
        // mraid.js?rnd=12345.
        sb.append(Math.abs(new Random().nextInt()));
        sb.append("\"></script>");
        sb.append(getAdformScripts());
        sb.append("</head><body style=\"margin:0; padding:0;\">");
        sb.append(str);
        sb.append("</body></html>");
        return sb.toString();
    }

    public static final String wrapInBraces(final NamedValue namedValue) {
        // Uses the value's toString, so a null value gives {null}.
        return "{" + namedValue + '}';
    }

    public static final String wrapListInBraces(final List<? extends NamedValue> list) {
        final String string = list.toString();
        // Relies on the list's toString producing [a, b]. Cutting the brackets turns two values
        // into {a, b} and an empty list into {}.
        return "{" + string.substring(1, string.length() - 1) + '}';
    }

    public static final String getAdformScripts() {
        final StringBuilder sb = new StringBuilder();
        // Each script calls a JavaScript object on the page when its event fires: window load,
        // DOMContentLoaded and pageshow.
        sb.append("<script type=\"text/javascript\">\n    window.addEventListener('load', function(event) {\n        AdformNativeJs.onWindowLoad();\n    }, false);\n</script>");
        sb.append("<script type=\"text/javascript\">\n    document.addEventListener('DOMContentLoaded', function(event) {\n        AdformNativeJs.onDocumentDOMContentLoaded();\n    }, false);\n</script>");
        sb.append("<script type=\"text/javascript\">\n    window.addEventListener('pageshow', function(event) {\n        AdformNativeJs.onWindowPageShow();\n    }, false);\n</script>");
        return sb.toString();
    }
}
