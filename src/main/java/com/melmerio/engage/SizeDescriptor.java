/*
 * Holds a width and height in pixels under one SizeType mode and renders them as a titled JSON
 * label in dp, using the density of the given context.
 */
package com.melmerio.engage;

import android.content.Context;

import org.json.JSONObject;

public final class SizeDescriptor extends NamedValue {

    public final Context context;
    public final SizeType mode;
    public final int width;
    public final int height;

    @Override
    public final String getTitle() {
        int index;
        if (mode == null) {
            index = -1;
        } else {
            // Shifting by one maps the first three constants to 1 maxSize, 2 size and 3
            // screenSize; a null mode or any later constant gives a null title.
            index = mode.ordinal() + 1;
        }
        return index != 1 ? index != 2 ? index != 3 ? null : "screenSize" : "size" : "maxSize";
    }

    @Override
    public final String getSubtitle() {
        // Always throws; this type provides no subtitle.
        throw new IllegalStateException("Function not implemented");
    }

    public SizeDescriptor(Context context, SizeType mode, Dimen size) {
        this.context = context;
        this.mode = mode;
        this.width = size.width;
        this.height = size.height;
    }

    @Override
    public final String getLabel() {
        try {
            // Density is read from the context's resources, e.g. width 1080 at density 2.625 is
            // 411.43, shown as "width":411.
            return getTitle() + ": " + new JSONObject().put("width", ScreenUtils.pxToDp(width, context.getResources().getDisplayMetrics().density)).put("height", ScreenUtils.pxToDp(height, context.getResources().getDisplayMetrics().density));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
