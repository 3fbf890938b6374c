/*
 * View switcher that moves content in and out either by sliding vertically over the expand height
 * or by fading. initAnimations() builds four animations for the current type: show-in and show-out
 * wait 500 ms and then run 500 ms, hide-in and hide-out run 500 ms at once, and only the in
 * animations carry the show and hide listeners. setExpandHeight() stores the distance and rebuilds
 * the animations for the slide type, and onAnimationFinished() removes all children.
 */
package com.melmerio.engage;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import kotlin.NoWhenBranchMatchedException;

public final class SlideAnimatedView extends AnimatedViewSwitcher {

    /**
     * Never null once set: setExpandHeight turns null into 0 by 0.
     */
    public Dimen expandHeight = new Dimen(0, 0);

    public SlideAnimatedView(Context context, Dimen expandHeight, AdContainerViewListener hostListener) {
        super(context);
        setListener(hostListener);
        // Runs in the constructor, so a slide-type view has its animations built with the given
        // height from the start.
        setExpandHeight(expandHeight);
    }

    @Override
    public final void onViewChanged(View newView) {
        if (newView != null) {
            int childCount = getChildCount();
            // childCount is read once; indices that run past the end after a removal return null
            // and are skipped by the check.
            for (int i = 0; i < childCount; i++) {
                View currentChild = getChildAt(i);
                if (currentChild != null && currentChild != newView) {
                    removeViewAt(i);
                }
            }
        }
    }

    @Override
    public final void onAnimationFinished() {
        removeAllViews();
    }


    @Override
    public final void initAnimations() {
        Animation animationShow;
        Animation animationShow2;
        Animation animationHide;
        Animation animationHide2;
        // 0: no animation, 1: slide, 2: fade
        switch (getAnimationType().ordinal()) {
            case 0:
                // With no animation, any animations already set are left as they were.
                break;
            case 1:
                // Incoming view starts expandHeight pixels below its place and moves up to 0; e.g.
                // a height of 250 moves it from y 250 to y 0.
                animationShow = new TranslateAnimation(0.0f, 0.0f, this.expandHeight.height, 0.0f);
                animationShow.setDuration(500);
                animationShow.setStartOffset(500);
                // fillAfter keeps the view at its end position once the move is over.
                animationShow.setFillAfter(true);
                animationShow.setAnimationListener(getShowAnimationListener());
                setShowInAnimation(animationShow);
                // Outgoing view moves up by the same distance over the same window, so both
                // contents move together.
                animationShow2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, -this.expandHeight.height);
                animationShow2.setStartOffset(500);
                animationShow2.setFillAfter(true);
                animationShow2.setDuration(500);
                setShowOutAnimation(animationShow2);
                // Both hide animations move the view down by expandHeight from its place, starting
                // at once.
                animationHide = new TranslateAnimation(0.0f, 0.0f, 0.0f, this.expandHeight.height);
                animationHide.setDuration(500);
                animationHide.setAnimationListener(getHideAnimationListener());
                setHideInAnimation(animationHide);
                animationHide2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, this.expandHeight.height);
                animationHide2.setDuration(500);
                setHideOutAnimation(animationHide2);
                break;
            case 2:
                // Incoming view fades from transparent to opaque after the 500 ms wait, while the
                // outgoing one fades out over the same window.
                animationShow = new AlphaAnimation(0.0f, 1.0f);
                animationShow.setDuration(500);
                animationShow.setStartOffset(500);
                animationShow.setFillAfter(true);
                animationShow.setAnimationListener(getShowAnimationListener());
                setShowInAnimation(animationShow);
                animationShow2 = new AlphaAnimation(1.0f, 0.0f);
                animationShow2.setStartOffset(500);
                animationShow2.setFillAfter(true);
                animationShow2.setDuration(500);
                setShowOutAnimation(animationShow2);
                animationHide = new AlphaAnimation(1.0f, 0.0f);
                animationHide.setDuration(500);
                animationHide.setAnimationListener(getHideAnimationListener());
                setHideInAnimation(animationHide);
                animationHide2 = new AlphaAnimation(1.0f, 0.0f);
                animationHide2.setDuration(500);
                setHideOutAnimation(animationHide2);
                break;
            default:
                // Reached only for an ordinal above 2.
                throw new NoWhenBranchMatchedException();
        }
    }

    public final void setExpandHeight(Dimen expandHeight) {
        Dimen dimen;
        if (expandHeight == null) {
            // A null height becomes 0 by 0, so slide animations then move nothing.
            dimen = new Dimen(0, 0);
        } else {
            dimen = expandHeight;
        }
        this.expandHeight = dimen;
        // Only the slide animations depend on the height, so other types are not rebuilt here.
        if (getAnimationType() == LoadState.SLIDE) {
            initAnimations();
        }
    }
}
