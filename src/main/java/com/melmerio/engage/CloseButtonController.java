/*
 * Builds the close button image view for an ad container and keeps its visible flag. A click marks
 * the owning AdContainerLayout as destroyed and dismisses its flipper once.
 */
package com.melmerio.engage;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

public final class CloseButtonController {
    public final CloseButtonHost owner;
    public final EncodedImageView button;
    public boolean visible;

    public CloseButtonController(Context context, CloseButtonHost owner) {
        super();
        this.owner = owner;
        this.visible = true;
        EncodedImageView adView = new EncodedImageView(context);
        adView.setOnClickListener(it -> onCloseClicked(this, it));
        adView.initialize(context);
        adView.setVisibility(0);
        this.button = adView;
        this.applyImageState();
    }

    public final EncodedImageView getButton() {
        return this.button;
    }

    public final void hide() {
        this.visible = false;
        this.applyImageState();
    }

    public final void applyImageState() {
        EncodedImageView densityImageView = this.button;
        if (densityImageView != null) {
            // The image flag is the inverse of visible: while visible it gets setShowImage(false),
            // and after hide it gets true.
            densityImageView.setShowImage(this.visible ^ true);
        }
    }

    /**
     * Makes a square of floor(32dp) plus floor(18dp) pixels, for example 64 + 36 = 100 at density
     * 2.0, aligned to the parent's top (10) and right (11) edges.
     */
    public static RelativeLayout.LayoutParams createLayoutParams() {
        int n2 = (int) Math.floor(32 * Resources.getSystem().getDisplayMetrics().density);
        int n3 = n2;
        int n4 = (int) Math.floor(18 * Resources.getSystem().getDisplayMetrics().density);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(n3 += n4, n3);
        layoutParams.addRule(10);
        layoutParams.addRule(11);
        return layoutParams;
    }

    public static final void onCloseClicked(CloseButtonController controller, View it) {
        // The owner must be an AdContainerLayout, or the cast throws. The isDestroyed check means
        // repeated clicks dismiss only once.
        AdContainerLayout adContainerLayout = (AdContainerLayout) controller.owner;
        if (!adContainerLayout.isDestroyed) {
            adContainerLayout.isDestroyed = true;
            adContainerLayout.adFlipper.dismiss();
        }
    }
}
