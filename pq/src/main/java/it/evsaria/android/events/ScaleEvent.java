/*
 * Snapshot of five view-transform values: a scale factor, x and y translations, an integer
 * horizontal scroll and a scaled height.
 */
package it.evsaria.android.events;

public class ScaleEvent {
    /**
     * All five fields are set once in the constructor and only read afterwards; scrollX is the
     * only int, and the rest are floats.
     */
    private float scale;
    private float transX;
    private float transY;
    private int scrollX;
    private float scaledHeight;

    public ScaleEvent(float scale, float transX, float transY, int scrollX, float scaledHeight) {
        this.scale = scale;
        this.transX = transX;
        this.transY = transY;
        this.scrollX = scrollX;
        this.scaledHeight = scaledHeight;
    }

    public float getScale() {
        return scale;
    }

    public float getTransX() {
        return transX;
    }

    public float getTransY() {
        return transY;
    }

    public int getScrollX() {
        return scrollX;
    }

    public float getScaledHeight() {
        return scaledHeight;
    }
}
