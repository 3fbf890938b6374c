/*
 * Hosts an ad web view inside a full-screen RelativeLayout, together with a close button and a
 * slide-animated flipper that reveals the ad. The constructor connects the web view to an MRAID
 * action handler, an event handler and this layout as its size provider. It then parks the web
 * view at the bottom edge and queues a content-loaded script. Later, showAdIfVisible moves the web
 * view into the close-button container and slides that container into the flipper. Screen,
 * full-screen and max sizes are cached in nullable fields; resetLayout, called by the orientation
 * monitor, clears them and pushes fresh sizes and MRAID properties to the web view.
 */
package com.melmerio.engage;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;


import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class AdContainerLayout extends RelativeLayout implements ScreenSizeProvider2, CloseButtonHost {
    public final AdActivityListener listener;
    public final AdWebView webView;
    public final Logger logger;
    public final int masterTagId;

    /**
     * Guard flags read by showAdIfVisible; while either is true, it leaves the views untouched.
     */
    public boolean isDetached;
    public boolean isDestroyed;
    public final CloseButtonController viewHelper;
    public final StateHolder orientationMonitor;

    /**
     * Runs delayed work against this layout itself, because its supplier returns this view;
     * scheduleVisibilityCheck does nothing while it is null.
     */
    public DelayedRunner viewProvider;
    public LifecycleDelayedRunner visibilityController;
    public final RelativeLayout.LayoutParams fullLayoutParams;
    public boolean useStatusBarOffset;
    /**
     * -1 means not measured yet: updateStatusBarHeight only measures while the field holds -1, and
     * resetLayout sets it back to -1 to force a new reading.
     */
    public int statusBarHeight;
    /**
     * Lazily filled size caches, where null means recompute on the next read; resetLayout clears
     * all three.
     */
    public Dimen fullScreenSize;
    public Dimen screenSize;
    public Dimen maxSize;
    /**
     * Extra text carried through instance state by onSaveInstanceState and onRestoreInstanceState.
     */
    public String savedState;
    public final RelativeLayout.LayoutParams containerParams;
    /**
     * Holds the close button and, once showAdIfVisible runs, the web view; this is the view that
     * slides into adFlipper.
     */
    public final RelativeLayout container;
    public final SlideAnimatedView adFlipper;


    public AdContainerLayout(final Context context, final AdActivityListener activityListener, final AdWebView webView, final LocationFetcher client, final Logger logger, final int masterTagId) {
        super(context);
        this.listener = activityListener;
        this.webView = webView;
        this.logger = logger;
        this.masterTagId = masterTagId;

        this.viewHelper = new CloseButtonController(context, this);
        this.orientationMonitor = createOrientationMonitor(context);
        this.viewProvider = new DelayedRunner(() -> getContainerView(this));

        // Viewability is tracked with window focus assumed and a 100 percent target, as set up by
        // createBridgeHandler.
        this.visibilityController = new LifecycleDelayedRunner(() -> getDecoratedView(this), createBridgeHandler(webView));
        // Routes MRAID requests from the web view. Placement reads the monitor's orientation,
        // orientation changes go through setOrientation, and close and custom-close requests reach
        // this layout and the close button controller.
        final ActionHandler mraidListener = new ActionHandler(context, () -> getPlacement(this),
                (Function1<Integer, Unit>) (orientation) -> setOrientation(this, context, orientation),
                new AdLeftApplicationCallback(activityListener),
                new CloseClickHandler(this), new SetUseCustomCloseAdapter(this.viewHelper));

        // Match-parent params that resetLayout reuses for the web view.
        this.fullLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.useStatusBarOffset = true;
        this.statusBarHeight = -1;
        this.containerParams = new RelativeLayout.LayoutParams(-1, -1);
        this.adFlipper = new SlideAnimatedView(context, getMaxSize(), createContainerListener(activityListener));
        final BannerEventHandler eventHandler = new BannerEventHandler(this);
        // Kept hidden while children are attached and sized; it is made visible again further
        // down.
        this.setVisibility(GONE);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Reads the status bar height and, when the context is an Activity, starts the layout
        // probe that sets useStatusBarOffset.
        updateStatusBarHeight();

        this.containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        this.viewHelper.hide();
        webView.setMraidListener(mraidListener);
        webView.setSingleInnerContainerListener(eventHandler);
        webView.setInnerParamProvider(this);

        // The location script is injected into the page only when the bridge yields one.
        String str = new LocationJsBridge(client).getLocationScript();
        if (str != null) {
            webView.evaluateJavascript(str, null);
        }

        this.addView(this.adFlipper, containerParams);
        final RelativeLayout localContainer = new RelativeLayout(context);
        localContainer.addView(this.viewHelper.getButton(), CloseButtonController.createLayoutParams());
        this.container = localContainer;

        setVisibility(View.VISIBLE);
        this.getScreenSize();
        // A view can have only one parent, so the web view is detached from any earlier host
        // first; otherwise addView would throw IllegalStateException.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        addView(webView, screenSize.width, screenSize.height);
        // The web view is sized to the usable screen but shifted down so that only its top pixel
        // row lies within that height; for example, a height of 2000 puts its top at y 1999.
        webView.setY(screenSize.height - 1);

        // Copied to a local so the null check and the call see the same runner.
        final DelayedRunner runner = this.viewProvider;
        if (runner != null) {
            runner.runDelayed(() -> notifyContentLoaded(this));
        }
    }

    /**
     * Applies an orientation request from the ad. Any failure, including the cast failing when the
     * context is not an Activity, is caught and logged rather than thrown. Returns Unit so the
     * method fits the Function1 passed to ActionHandler.
     */
    public static final Unit setOrientation(AdContainerLayout self, Context context, int orientation) {
        Throwable failure = null;
        try {
            ((Activity) context).setRequestedOrientation(orientation);
        } catch (Throwable th) {
            failure = th;
        }
        if (failure != null) {
            Logger logger = self.logger;
            ((TimberLogger) logger).logFormatted("Can't modify orientation", new Object[0]);
        }
        return Unit.INSTANCE;
    }

    public static final Logger getLogger(AdContainerLayout self) {
        return self.logger;
    }

    /**
     * Posts showAdIfVisible to this layout's message queue with zero delay, so it runs on a later
     * UI-thread pass rather than inside the caller.
     */
    public final void scheduleVisibilityCheck() {
        final DelayedRunner delayedRunner = this.viewProvider;
        if (delayedRunner != null) {
            Runnable runnable = () -> showAdIfVisible(this);
            ((View) delayedRunner.viewSupplier.invoke()).postDelayed(runnable, 0);
        }
    }

    /**
     * Has the page pass its full HTML to a contentLoaded method exposed to JavaScript.
     */
    public static final void notifyContentLoaded(AdContainerLayout self) {
        self.webView.viewModel.evaluateJs("AdformNativeJs.contentLoaded(document.documentElement.innerHTML);");
    }

    public final AdContainerViewListener createContainerListener(AdActivityListener listener) {
        return new AdContainerViewListener(this, listener);
    }

    /**
     * Builds a tracker that treats the window as focused and requires 100 percent of the view to
     * be visible. updateVisibility runs after each setting so visibility is recomputed with both
     * values in place.
     */
    public static ViewabilityTracker createBridgeHandler(AdWebView webView) {
        final ViewabilityTracker h5Bridge = new ViewabilityTracker(new MraidViewabilityListener(webView));
        h5Bridge.windowFocused = true;
        h5Bridge.updateVisibility();
        h5Bridge.targetPercentage = 100.0F;
        h5Bridge.updateVisibility();
        return h5Bridge;
    }

    public final StateHolder createOrientationMonitor(Context context) {
        return new StateHolder(context, () -> resetLayout(this), new ScreenSizeGetter(this));
    }

    /**
     * Measures only when statusBarHeight holds the -1 sentinel. The height comes from the
     * platform's status_bar_height dimension, or 0 when that resource is missing or there is no
     * context. Separately, an empty View is added to the Activity's content view with a
     * global-layout listener that later calls setUseStatusBarOffset. That result arrives after
     * this method returns.
     */
    public final void updateStatusBarHeight() {
        if (this.statusBarHeight == -1) {
            Context context = getContext();
            Function1<Boolean, Unit> function1 = useOffset -> setUseStatusBarOffset(this, useOffset);

            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                final View invisibleView = new View(context);

                final ViewGroup contentViewGroup = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);

                if (contentViewGroup != null) {
                    contentViewGroup.addView(invisibleView);

                    final ViewTreeObserver observer = invisibleView.getViewTreeObserver();

                    final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewLayoutListener(invisibleView, function1, observer, contentViewGroup);
                    observer.addOnGlobalLayoutListener(listener);
                }
            }

            Context currentContext = getContext();
            AtomicInteger idCounter = AndroidUtils.idGenerator;
            int identifier;
            int dimensionPixelSize;
            if (currentContext != null
                    && (identifier = currentContext.getResources().getIdentifier("status_bar_height", "dimen", "android")) > 0) {
                dimensionPixelSize = currentContext.getResources().getDimensionPixelSize(identifier);
            } else {
                dimensionPixelSize = 0;
            }
            statusBarHeight = dimensionPixelSize;
        }
    }

    /**
     * Callback target for the layout probe; the new value only affects getMaxSize the next time
     * maxSize is computed.
     */
    public static final Unit setUseStatusBarOffset(AdContainerLayout self, boolean z) {
        self.useStatusBarOffset = z;
        return Unit.INSTANCE;
    }

    public static final Dimen screenSizeOf(AdContainerLayout self) {
        return self.getScreenSize();
    }

    /**
     * Pushes a copy of the cached screen size to the web view and refreshes its MRAID state.
     */
    public static final void applySize(AdContainerLayout self) {
        final AdWebView webView = self.webView;

        webView.setSize(new Dimen(self.getScreenSize()));
        webView.updateMraidState();
    }

    /**
     * Called by the orientation monitor when the orientation flips. The order matters: caches and
     * the status bar sentinel are cleared first, so the status bar is re-measured before
     * getMaxSize rebuilds from it. The web view then receives match-parent params, the new size
     * and rebuilt state and placement properties, and only then does the flipper's expand height
     * follow the new max size.
     */
    public static final Unit resetLayout(AdContainerLayout self) {
        final AdWebView webView = self.webView;

        self.screenSize = null;
        self.maxSize = null;
        self.fullScreenSize = null;
        self.useStatusBarOffset = true;
        self.statusBarHeight = -1;

        self.updateStatusBarHeight();
        // Refresh cached values
        self.getScreenSize();
        self.getFullScreenSize();
        self.getMaxSize();

        webView.setLayoutParams(self.fullLayoutParams);
        webView.setSize(new Dimen(self.getScreenSize()));
        MraidPropertyTracker bridge = webView.viewModel.getMraidBridge();
        bridge.buildStateProperty(bridge.getState(), true);
        bridge.buildPlacementTypeProperty(bridge.getPlacementType());
        webView.updateMraidState(2, 3, 0, 1, 7);
        self.adFlipper.setExpandHeight(self.getMaxSize());

        return Unit.INSTANCE;
    }

    /**
     * Both view suppliers resolve to this layout, which is the view the delayed runners act on.
     */
    public static final View getContainerView(AdContainerLayout self) {
        return self;
    }

    public static final View getDecoratedView(AdContainerLayout self) {
        return self;
    }

    @NotNull
    private final Dimen getScreenSize() {
        // Computed on the first read after construction or after resetLayout.
        if (this.screenSize == null) {
            final Dimen screenSize = AndroidUtils.getUsableScreenSize(getContext());
            this.screenSize = screenSize;
        }
        return screenSize;
    }

    /**
     * The placement reported to the MRAID handler is the orientation status the monitor last
     * stored.
     */
    public static final Status getPlacement(AdContainerLayout self) {
        final StateHolder monitor = self.orientationMonitor;
        return monitor.orientation;
    }

    public static final void showAdIfVisible(AdContainerLayout self) {
        // Does nothing after detach or destroy, or while the flipper is already shown. Otherwise
        // it moves the web view, reset to the origin, into the close-button container and shows
        // that container. If the container already has a parent, the listener is told instead. If
        // it has no parent and an animation is set, the container is added at index 0 and showNext
        // slides to it. With no parent and no animation, the flipper is left unchanged.
        if (!self.isDetached && !self.isDestroyed &&
                !self.adFlipper.isShown()) {
            View adWebView = self.webView;

            adWebView.setX(0.0F);
            adWebView.setY(0.0F);
            self.removeView(adWebView);
            final ViewGroup layout = self.container;
            if (layout != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                layout.addView(adWebView, layoutParams);
                // Keeps the close button drawn above the web view that was just added.
                layout.bringChildToFront(self.viewHelper.button);
            }
            final SlideAnimatedView flipper = self.adFlipper;
            final RelativeLayout requestView = self.container;
            final RelativeLayout.LayoutParams params = self.containerParams;

            boolean hasAnimation = flipper.animationType != LoadState.NO_ANIMATION;
            if (requestView != null && params != null) {
                if (requestView.getParent() != null) {
                    ViewListener viewListener = flipper.listener;
                    if (viewListener != null) {
                        viewListener.alreadyHasParent(requestView);
                    }
                } else if (hasAnimation) {
                    // Remembers the outgoing view before the new one is added.
                    flipper.scrapView = flipper.getCurrentView();
                    ViewListener viewListener = flipper.listener;
                    if (viewListener != null) {
                        // The constructor gives the flipper an AdContainerViewListener, which this
                        // cast relies on.
                        AdContainerViewListener adListener = (AdContainerViewListener) viewListener;

                        adListener.container.setVisibility(View.VISIBLE);
                        adListener.finishListener.onStartShowAnimation();
                    }
                    flipper.addView(requestView, 0, params);
                    flipper.setInAnimation(flipper.showInAnimation);
                    flipper.setOutAnimation(flipper.showOutAnimation);
                    flipper.showNext();
                }
            }
        }
    }

    @Override
    @NotNull
    public Dimen getFullScreenSize() {
        // Physical display size, cached the same way as the screen size.
        if (this.fullScreenSize == null) {
            final Dimen fullScreenSize = ScreenUtils.getRealDisplaySize(getContext());
            this.fullScreenSize = fullScreenSize;
        }
        return fullScreenSize;
    }

    public final int getMasterTagId() {
        return this.masterTagId;
    }

    @Override
    @NotNull
    public Dimen getMaxSize() {
        // The usable screen minus the status bar when the offset applies. For example, 1080x2200
        // with a 63 px bar gives 1080x2137, or stays 1080x2200 when useStatusBarOffset is false.
        if (this.maxSize == null) {
            Dimen screenSize = getScreenSize();
            int height = screenSize.height;
            int width = screenSize.width;
            Dimen dimen = new Dimen(width, height - (this.useStatusBarOffset ? this.statusBarHeight : 0));
            this.maxSize = dimen;
        }
        return maxSize;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfiguration) {
        final StateHolder monitor = this.orientationMonitor;
        int orientation = monitor.context.getResources().getConfiguration().orientation;
        // Reset the layout only when the device orientation no longer matches the stored one
        boolean turnedLandscape = orientation == 2 && monitor.orientation == Status.PORTRAIT;
        boolean turnedPortrait = orientation == 1 && monitor.orientation == Status.LANDSCAPE;
        if (turnedLandscape || turnedPortrait) {
            monitor.onOrientationChanged.invoke();
        }
        // After any reset, the stored orientation is rebuilt from the current size. Wider than
        // tall gives LANDSCAPE, otherwise PORTRAIT, so a square screen counts as portrait.
        Dimen size = (Dimen) monitor.screenSizeProvider.invoke();
        monitor.orientation = size.width > size.height ? Status.LANDSCAPE : Status.PORTRAIT;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Expects the ParcelableState built by onSaveInstanceState; the wrapped parcelable goes to
        // the superclass and the text goes to savedState.
        final ParcelableState parcelableState = (ParcelableState) state;
        this.savedState = parcelableState.text;
        super.onRestoreInstanceState(parcelableState.parcelable);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // Wraps the superclass state so that savedState survives recreation.
        final Parcelable superState = super.onSaveInstanceState();
        final ParcelableState state = new ParcelableState(superState);
        state.text = this.savedState;
        return state;
    }
}
