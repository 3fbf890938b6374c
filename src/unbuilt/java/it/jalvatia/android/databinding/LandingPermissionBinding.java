/*
 * Binds the activity_landing_permission layout, a ConstraintLayout screen with a map image, title
 * and description text, and positive and negative actions inside a buttons layout. It also holds
 * an info layout, a scroll view and a loading view. Two inflate overloads create the layout, and
 * both end in bind. The one-argument overload inflates without a parent. bind resolves nine child
 * ids in order and either builds the binding or throws, naming the first absent one. The binding
 * holds only final references, and getRoot returns the inflated root.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.jalvatia.android.ui.common.customviews.DCLoadingView;
import it.jalvatia.android.ui.common.customviews.DCSpannableTextView;
import it.evsaria.android.R;

public final class LandingPermissionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgMap;

    @NonNull
    public final DCSpannableTextView landingDescription;

    /**
     * The negative action is a DCSpannableTextView rather than a Button, so the layout must
     * declare that type under this id or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final DCSpannableTextView landingNegativeButton;

    @NonNull
    public final LinearLayout landingPermissionBottons;

    @NonNull
    public final LinearLayout landingPermissionInfo;

    @NonNull
    public final Button landingPositiveButton;

    @NonNull
    public final DCSpannableTextView landingTitle;

    @NonNull
    public final ScrollView privacyPolicyScrollView;

    @NonNull
    public final DCLoadingView progressBar;

    private LandingPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgMap,
            @NonNull DCSpannableTextView landingDescription,
            @NonNull DCSpannableTextView landingNegativeButton,
            @NonNull LinearLayout landingPermissionBottons,
            @NonNull LinearLayout landingPermissionInfo, @NonNull Button landingPositiveButton,
            @NonNull DCSpannableTextView landingTitle, @NonNull ScrollView privacyPolicyScrollView,
            @NonNull DCLoadingView progressBar) {
        this.rootView = rootView;
        this.imgMap = imgMap;
        this.landingDescription = landingDescription;
        this.landingNegativeButton = landingNegativeButton;
        this.landingPermissionBottons = landingPermissionBottons;
        this.landingPermissionInfo = landingPermissionInfo;
        this.landingPositiveButton = landingPositiveButton;
        this.landingTitle = landingTitle;
        this.privacyPolicyScrollView = privacyPolicyScrollView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LandingPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false means the root gets no layout parameters from a parent
        // and is added to nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LandingPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Any attaching is done by addView below, so bind
        // always receives the layout's own root and never the parent.
        View root = inflater.inflate(R.layout.activity_landing_permission, parent, false);
        // parent may be null only when attachToParent is false; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LandingPermissionBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id set to the missing view.
        int id;
        // Nine checks run in declaration order, and the return at the end of the block is reached
        // only when none of them breaks out.
        missingId: {
            id = R.id.img_map;
            ImageView imgMap = ViewBindings.findChildViewById(rootView, id);
            if (imgMap == null) {
                break missingId;
            }

            id = R.id.landing_description;
            DCSpannableTextView landingDescription = ViewBindings.findChildViewById(rootView, id);
            if (landingDescription == null) {
                break missingId;
            }

            id = R.id.landing_negative_button;
            DCSpannableTextView landingNegativeButton = ViewBindings.findChildViewById(rootView, id);
            if (landingNegativeButton == null) {
                break missingId;
            }

            id = R.id.landing_permission_bottons;
            LinearLayout landingPermissionBottons = ViewBindings.findChildViewById(rootView, id);
            if (landingPermissionBottons == null) {
                break missingId;
            }

            id = R.id.landing_permission_info;
            LinearLayout landingPermissionInfo = ViewBindings.findChildViewById(rootView, id);
            if (landingPermissionInfo == null) {
                break missingId;
            }

            id = R.id.landing_positive_button;
            Button landingPositiveButton = ViewBindings.findChildViewById(rootView, id);
            if (landingPositiveButton == null) {
                break missingId;
            }

            id = R.id.landing_title;
            DCSpannableTextView landingTitle = ViewBindings.findChildViewById(rootView, id);
            if (landingTitle == null) {
                break missingId;
            }

            id = R.id.privacy_policy_scrollView;
            ScrollView privacyPolicyScrollView = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyScrollView == null) {
                break missingId;
            }

            // This id is read from another package's R class rather than the app's, so the loading
            // view in the layout must carry that same id to be found.
            id = com.facebook.R.id.progress_bar;
            DCLoadingView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // All nine views were found; the root must still be a ConstraintLayout, or this cast
            // throws ClassCastException.
            return new LandingPermissionBinding((ConstraintLayout) rootView, imgMap,
                    landingDescription, landingNegativeButton, landingPermissionBottons,
                    landingPermissionInfo, landingPositiveButton, landingTitle,
                    privacyPolicyScrollView, progressBar);
        }
        // If the root has no children at all, every lookup would fail, but only the first one
        // runs, so img_map is the id reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
