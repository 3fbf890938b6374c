/*
 * Holds typed references to each named view of the activity_viewer_tab screen. These include
 * Compose hosts for a dialog, tab row and toolbar action, a bottom-sheet CoordinatorLayout, a
 * nested product-detail binding, a toolbar and a ViewPager2. It also holds banner views and
 * loading, empty-state and preview containers. Callers go through either inflate overload, both of
 * which end in bind, or call bind on an existing root. bind resolves fifteen ids in a fixed order
 * and throws a NullPointerException naming the first id it cannot find. mainLayout is the root
 * itself.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import it.jalvatia.android.ui.common.customviews.DCLoadingView;
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView;
import it.evsaria.android.R;

public final class ViewerTabBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ComposeView composeDialog;

    @NonNull
    public final CoordinatorLayout containerBottomSheet;

    /**
     * An alias of rootView, taken from the root cast in bind rather than from an id lookup.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final Toolbar mainToolbar;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final DCLoadingView progressBar;

    /**
     * A nested binding built by ProductDetailLayoutBinding.bind from the view under
     * sheet_product_detail_layout, not the view itself.
     */
    @NonNull
    public final ProductDetailLayoutBinding productDetailLayout;

    @NonNull
    public final ComposeView tabLayout;

    @NonNull
    public final ComposeView toolbarActionView;

    @NonNull
    public final LinearLayout topBannerAdv;

    @NonNull
    public final ConstraintLayout topBannerAdvContainer;

    @NonNull
    public final ImageView topBannerBg;

    /**
     * Filled from the child with id view. It is typed as a plain View, so any widget under that id
     * satisfies the lookup.
     */
    @NonNull
    public final View placeholderView;

    @NonNull
    public final EmptyStateView viewerEmptyState;

    @NonNull
    public final LinearLayout viewerLoadingLayout;

    @NonNull
    public final FrameLayout viewerPreviewLayout;

    private ViewerTabBinding(@NonNull ConstraintLayout rootView,
            @NonNull ComposeView composeDialog,
            @NonNull CoordinatorLayout containerBottomSheet,
            @NonNull ConstraintLayout mainLayout,
            @NonNull Toolbar mainToolbar,
            @NonNull ViewPager2 pager,
            @NonNull DCLoadingView progressBar,
            @NonNull ProductDetailLayoutBinding productDetailLayout,
            @NonNull ComposeView tabLayout,
            @NonNull ComposeView toolbarActionView,
            @NonNull LinearLayout topBannerAdv,
            @NonNull ConstraintLayout topBannerAdvContainer,
            @NonNull ImageView topBannerBg,
            @NonNull View placeholderView,
            @NonNull EmptyStateView viewerEmptyState,
            @NonNull LinearLayout viewerLoadingLayout,
            @NonNull FrameLayout viewerPreviewLayout) {
        this.rootView = rootView;
        this.composeDialog = composeDialog;
        this.containerBottomSheet = containerBottomSheet;
        this.mainLayout = mainLayout;
        this.mainToolbar = mainToolbar;
        this.pager = pager;
        this.progressBar = progressBar;
        this.productDetailLayout = productDetailLayout;
        this.tabLayout = tabLayout;
        this.toolbarActionView = toolbarActionView;
        this.topBannerAdv = topBannerAdv;
        this.topBannerAdvContainer = topBannerAdvContainer;
        this.topBannerBg = topBannerBg;
        this.placeholderView = placeholderView;
        this.viewerEmptyState = viewerEmptyState;
        this.viewerLoadingLayout = viewerLoadingLayout;
        this.viewerPreviewLayout = viewerPreviewLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach, so the inflater creates no layout params for the root
     * and nothing is added anywhere.
     */
    @NonNull
    public static ViewerTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewerTabBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so bind receives the layout root rather than the parent. parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_viewer_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewerTabBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.compose_dialog;
            ComposeView composeDialog = ViewBindings.findChildViewById(rootView, id);
            if (composeDialog == null) {
                break missingId;
            }

            id = R.id.container_bottom_sheet;
            CoordinatorLayout containerBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (containerBottomSheet == null) {
                break missingId;
            }

            // Taken from the root between two lookups. The cast cannot break out, so
            // container_bottom_sheet, still held in id, is never wrongly reported.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = R.id.main_toolbar;
            Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mainToolbar == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // This id comes from another package's R class, not the app's own, so the layout's
            // loading view must use that exact id.
            id = com.facebook.R.id.progress_bar;
            DCLoadingView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.sheet_product_detail_layout;
            View productDetailLayout = ViewBindings.findChildViewById(rootView, id);
            if (productDetailLayout == null) {
                break missingId;
            }
            // The nested bind runs right after the null check, before the nine remaining lookups.
            // If it throws, those later views are never checked, and its exception leaves this
            // method instead of the missing-id message.
            ProductDetailLayoutBinding binding_productDetailLayout = ProductDetailLayoutBinding.bind(productDetailLayout);

            id = R.id.tab_layout;
            ComposeView tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_action_view;
            ComposeView toolbarActionView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarActionView == null) {
                break missingId;
            }

            id = R.id.top_banner_adv;
            LinearLayout topBannerAdv = ViewBindings.findChildViewById(rootView, id);
            if (topBannerAdv == null) {
                break missingId;
            }

            id = R.id.top_banner_adv_container;
            ConstraintLayout topBannerAdvContainer = ViewBindings.findChildViewById(rootView, id);
            if (topBannerAdvContainer == null) {
                break missingId;
            }

            id = R.id.top_banner_bg;
            ImageView topBannerBg = ViewBindings.findChildViewById(rootView, id);
            if (topBannerBg == null) {
                break missingId;
            }

            // A generic id named view. The result is stored in placeholderView.
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.viewer_empty_state;
            EmptyStateView viewerEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (viewerEmptyState == null) {
                break missingId;
            }

            id = R.id.viewer_loading_layout;
            LinearLayout viewerLoadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (viewerLoadingLayout == null) {
                break missingId;
            }

            id = R.id.viewer_preview_layout;
            FrameLayout viewerPreviewLayout = ViewBindings.findChildViewById(rootView, id);
            if (viewerPreviewLayout == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order exactly. Several neighbours
            // share a type (three ComposeViews, two LinearLayouts, three ConstraintLayouts), so a
            // swapped pair would still compile.
            return new ViewerTabBinding((ConstraintLayout) rootView, composeDialog,
                    containerBottomSheet, mainLayout, mainToolbar, pager, progressBar,
                    binding_productDetailLayout, tabLayout, toolbarActionView, topBannerAdv,
                    topBannerAdvContainer, topBannerBg, view, viewerEmptyState,
                    viewerLoadingLayout, viewerPreviewLayout);
        }
        // If, for example, pager is absent, the walk stops right after main_toolbar succeeds, and
        // the message names the pager id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
