/*
 * A ViewFlipper that animates showing and hiding a view and reports both to a ViewListener.
 * Subclasses supply the four animations in initAnimations, which runs on attach, and react through
 * onViewChanged and onAnimationFinished. When the show animation ends, the listener gets the new
 * current view together with scrapView. Hiding goes close, then updateView, then runAnimation, and
 * it ends in onHideFinished, either when the hide animation ends or at once.
 */
package com.melmerio.engage;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

/**
 * A flipper that shows a view with the show animations and hides it with the hide animations,
 * telling its ViewListener. Subclasses build the animations in initAnimations.
 */
public abstract class AnimatedViewSwitcher extends ViewFlipper {
    public Animation showInAnimation;
    public Animation showOutAnimation;
    public Animation hideInAnimation;
    public Animation hideOutAnimation;
    /**
     * The view being replaced. It is handed to the listener with the new view when the show
     * animation ends, then cleared, so it is passed only once.
     */
    public View scrapView;
    public ViewListener listener;
    public LoadState animationType = LoadState.SLIDE;

    public AnimatedViewSwitcher(Context context) {
        super(context);
    }

    public abstract void initAnimations();

    public abstract void onViewChanged(View newView);

    public abstract void onAnimationFinished();

    public final LoadState getAnimationType() {
        return animationType;
    }

    public final void setListener(ViewListener listener) {
        this.listener = listener;
    }

    public final void setShowInAnimation(Animation animation) {
        this.showInAnimation = animation;
    }

    public final void setShowOutAnimation(Animation animation) {
        this.showOutAnimation = animation;
    }

    public final void setHideInAnimation(Animation animation) {
        this.hideInAnimation = animation;
    }

    public final void setHideOutAnimation(Animation animation) {
        this.hideOutAnimation = animation;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only showInAnimation is checked here, so a reattach does not rebuild the animations. A
        // subclass must set showInAnimation in initAnimations, or initAnimations runs on every
        // attach.
        if (showInAnimation == null) {
            initAnimations();
        }
    }

    /** Shown while it holds a view. */
    @Override
    public boolean isShown() {
        // A switcher with no children reports not shown even when it is visible. One with any
        // child reports shown whatever its own visibility.
        return getChildCount() > 0;
    }

    public final Animation.AnimationListener getShowAnimationListener() {
        return new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                View current = getCurrentView();
                onViewChanged(current);
                if (listener != null) {
                    listener.onShowEnd(current, scrapView);
                }
                scrapView = null;
            }
        };
    }

    public final Animation.AnimationListener getHideAnimationListener() {
        return new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                onHideFinished();
            }
        };
    }

    private void onHideFinished() {
        // The subclass hook runs before the listener's onHideEnd, so the listener sees the state
        // the subclass leaves after hiding.
        onAnimationFinished();
        if (listener != null) {
            listener.onHideEnd();
        }
    }

    /** Plays the hide animation on the current view; without one (or a view) the hide ends at once. */
    public void runAnimation() {
        View current = getCurrentView();
        if (current == null || hideInAnimation == null) {
            onHideFinished();
            return;
        }
        current.startAnimation(hideInAnimation);
    }

    /** Starts hiding. */
    public void updateView() {
        runAnimation();
    }

    /** Hides the view, telling the listener first. */
    public final void close() {
        // onHideStart is reported before updateView, which may end the hide synchronously. The
        // listener therefore sees the start before the end in both cases.
        if (listener != null) {
            listener.onHideStart();
        }
        updateView();
    }

    public final void dismiss() {
        close();
    }

    private abstract static class SimpleAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
