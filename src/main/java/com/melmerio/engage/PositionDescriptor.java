/*
 * Holds a position type plus x, y, width and height in pixels, and renders them as a titled JSON
 * label in dp using the system display density.
 */
package com.melmerio.engage;

import android.content.res.Resources;

import org.json.JSONObject;

public final class PositionDescriptor extends NamedValue {

    public final PositionType position;
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    @Override
    public final String getTitle() {
        int index;
        if (position == null) {
            index = -1;
        } else {
            // Shifting by one makes the first PositionType constant 1 and the second 2; a null
            // position becomes -1.
            index = position.ordinal() + 1;
        }
        // 1 gives defaultPosition, 2 gives currentPosition, anything else null, which the label
        // then prints as the text null.
        return index != 1 ? index != 2 ? null : "currentPosition" : "defaultPosition";
    }

    public static int pxToDp(int px) {
        // Divides by the system density and floors, e.g. 300 px at density 2.75 is 109.09, giving
        // 109.
        return (int) Math.floor(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public PositionDescriptor(PositionType position, int x, int y, int width, int height) {
        this.position = position;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public final String getSubtitle() {
        // Always throws; callers must not ask this type for a subtitle.
        throw new IllegalStateException("Function not implemented");
    }

    @Override
    public final String getLabel() {
        try {
            // JSONObject.put declares the checked JSONException, which sneakyThrow passes on
            // without a wrapper, e.g. x = 300 at density 2.75 shows as "x":109.
            return getTitle() + ": " + new JSONObject().put("x", pxToDp(x)).put("y", pxToDp(y)).put("width", pxToDp(width)).put("height", pxToDp(height));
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
