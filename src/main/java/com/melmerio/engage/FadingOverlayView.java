/*
 * Dimming overlay built on AnimatedViewSwitcher. show() inserts a black, full-size view and fades
 * it from transparent to 0.44 opacity, and the hide animations fade it back to 0. The shown flag
 * is set by show() and cleared by updateView(); isShown() and resize() both read it. When a
 * listener is set, show() makes the host container visible and tells its finish listener before
 * switching. onAnimationFinished() removes all children.
 */
package com.melmerio.engage;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class FadingOverlayView extends AnimatedViewSwitcher {

    public final FrameLayout.LayoutParams dimLayoutParams;
    public final View dimView;

    /**
     * Replaces View.isShown(): it reports this flag, not the view's visibility on screen.
     */
    public boolean shown;

    public FadingOverlayView(Context context) {
        super(context);
        setAnimateFirstView(true);
        View overlay = new View(context);
        overlay.setBackgroundColor(Color.BLACK);
        overlay.setVisibility(View.VISIBLE);
        this.dimView = overlay;
        // -1 is MATCH_PARENT in both directions, so the dim view fills the switcher.
        this.dimLayoutParams = new FrameLayout.LayoutParams(-1, -1);
    }

    @Override
    public final void onViewChanged(View newView) {
        if (newView != null) {
            int childCount = getChildCount();
            // childCount is read once; after a removal the last indices can run past the end,
            // where getChildAt returns null and the null check skips them.
            for (int i = 0; i < childCount; i++) {
                View currentChild = getChildAt(i);
                if (currentChild != null && currentChild != newView) {
                    removeViewAt(i);
                }
            }
        }
    }

    @Override
    public final void updateView() {
        super.updateView();
        this.shown = false;
    }

    @Override
    public final void onAnimationFinished() {
        removeAllViews();
    }

    @Override
    public final void runAnimation() {
        // Resets the view alpha so the animation's 0.44 is not lowered further by an alpha left on
        // the view.
        this.dimView.setAlpha(1.0f);
        super.runAnimation();
    }

    @Override
    public final boolean isShown() {
        return this.shown;
    }

    @Override
    public final void initAnimations() {
        // Waits 500 ms, then fades 0 to 0.44 over 500 ms, one second in total; fillBefore keeps it
        // transparent during the wait and fillAfter holds 0.44 afterwards.
        Animation animationShow = new AlphaAnimation(0.0f, 0.44f);
        animationShow.setDuration(500L);
        animationShow.setStartOffset(500L);
        animationShow.setFillBefore(true);
        animationShow.setFillAfter(true);
        animationShow.setAnimationListener(getShowAnimationListener());
        setShowInAnimation(animationShow);
        // Same curve as the show-in animation but with no listener, so only the in animation
        // reports that showing ended.
        Animation animationShow2 = new AlphaAnimation(0.0f, 0.44f);
        animationShow2.setStartOffset(500L);
        animationShow2.setFillBefore(true);
        animationShow2.setFillAfter(true);
        animationShow2.setDuration(500L);
        setShowOutAnimation(animationShow2);
        // Hide animations start at once and fade 0.44 to 0 over 500 ms; only the in one carries
        // the hide listener.
        Animation animationHide = new AlphaAnimation(0.44f, 0.0f);
        animationHide.setDuration(500L);
        animationHide.setAnimationListener(getHideAnimationListener());
        setHideInAnimation(animationHide);
        Animation animationHide2 = new AlphaAnimation(0.44f, 0.0f);
        animationHide2.setDuration(500L);
        setHideOutAnimation(animationHide2);
    }

    public final void resize() {
        if (shown) {
            // While shown, sets the dim view straight to 0.44, the level the show animation ends
            // on.
            this.dimView.setAlpha(0.44f);
        }
        Dimen size = AndroidUtils.getUsableScreenSize(getContext());
        // Sizes the overlay in pixels to the usable screen size given by AndroidUtils.
        setLayoutParams(new RelativeLayout.LayoutParams(size.width, size.height));
        requestLayout();
    }

    public final void show() {
        View view = this.dimView;
        FrameLayout.LayoutParams layoutParams = this.dimLayoutParams;
        // Keeps the current child as scrapView before showNext() switches away from it.
        this.scrapView = getCurrentView();
        ViewListener viewListener = this.listener;
        if (viewListener != null) {
            // A set listener must be an AdContainerViewListener, or this cast fails.
            AdContainerViewListener hostListener = (AdContainerViewListener) viewListener;
            hostListener.container.setVisibility(View.VISIBLE);

            hostListener.finishListener.onStartShowAnimation();
        }
        addView(view, 0, layoutParams);
        // The show pair is set just before showNext() so that this switch uses the show
        // animations, not the hide pair.
        setInAnimation(this.showInAnimation);
        setOutAnimation(this.showOutAnimation);
        showNext();
        this.shown = true;

    }
}
