/*
 * Carries a Bitmap fixed at construction; the field is final, and the getter returns that same
 * object.
 */
package it.evsaria.android.events;

import android.graphics.Bitmap;

public class ImageToShareEvent {

    private final Bitmap loadedImage;

    public ImageToShareEvent(Bitmap loadedImage) {
        this.loadedImage = loadedImage;
    }

    public Bitmap getLoadedImage() {
        return loadedImage;
    }
}
