/*
 * Holds typed references to the views of a feature discovery layout whose root is a LinearLayout:
 * an artwork image, a message text view, a button layout, a spacer and three buttons (positive,
 * negative, never). There is no inflate method, so the layout is inflated elsewhere and its root
 * is passed to bind. bind looks up each child by id in a fixed order. It either returns a binding
 * holding all of them or throws, naming the first id it could not find. The binding keeps no state
 * beyond these final references, and getRoot returns the same view that was passed to bind.
 */
package it.jalvatia.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.jalvatia.android.ui.common.customviews.DCSpannableTextView;
import it.evsaria.android.R;

/**
 * Every field is assigned once in the private constructor, so instances come only from bind and
 * are never partly filled.
 */
public final class FeatureDiscoveryBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView featureDiscoveryArtwork;

    @NonNull
    public final LinearLayout featureDiscoveryBtnLayout;

    @NonNull
    public final Space featureDiscoveryBtnSpacing;

    @NonNull
    public final DCSpannableTextView featureDiscoveryMessage;

    @NonNull
    public final Button featureDiscoveryNegative;

    @NonNull
    public final Button featureDiscoveryNever;

    @NonNull
    public final Button featureDiscoveryPositive;

    /**
     * Stores the views as given and checks nothing itself; bind has already rejected any null
     * lookup.
     */
    private FeatureDiscoveryBinding2(@NonNull LinearLayout rootView,
            @NonNull ImageView featureDiscoveryArtwork,
            @NonNull LinearLayout featureDiscoveryBtnLayout,
            @NonNull Space featureDiscoveryBtnSpacing,
            @NonNull DCSpannableTextView featureDiscoveryMessage,
            @NonNull Button featureDiscoveryNegative, @NonNull Button featureDiscoveryNever,
            @NonNull Button featureDiscoveryPositive) {
        this.rootView = rootView;
        this.featureDiscoveryArtwork = featureDiscoveryArtwork;
        this.featureDiscoveryBtnLayout = featureDiscoveryBtnLayout;
        this.featureDiscoveryBtnSpacing = featureDiscoveryBtnSpacing;
        this.featureDiscoveryMessage = featureDiscoveryMessage;
        this.featureDiscoveryNegative = featureDiscoveryNegative;
        this.featureDiscoveryNever = featureDiscoveryNever;
        this.featureDiscoveryPositive = featureDiscoveryPositive;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only descendants of rootView are searched, so the root's own id never matches. If rootView
     * is not a ViewGroup, every lookup returns null and feature_discovery_artwork is reported. A
     * root that is not a LinearLayout passes every lookup but throws ClassCastException at the
     * final cast.
     */
    @NonNull
    public static FeatureDiscoveryBinding2 bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id set to the missing view.
        int id;
        // The return inside this labelled block is the only way to skip the error code below it;
        // each failed check jumps straight there with break.
        missingId: {
            id = R.id.feature_discovery_artwork;
            ImageView featureDiscoveryArtwork = ViewBindings.findChildViewById(rootView, id);
            if (featureDiscoveryArtwork == null) {
                break missingId;
            }

            id = R.id.feature_discovery_btn_layout;
            LinearLayout featureDiscoveryBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (featureDiscoveryBtnLayout == null) {
                break missingId;
            }

            id = R.id.feature_discovery_btn_spacing;
            Space featureDiscoveryBtnSpacing = ViewBindings.findChildViewById(rootView, id);
            if (featureDiscoveryBtnSpacing == null) {
                break missingId;
            }

            id = R.id.feature_discovery_message;
            DCSpannableTextView featureDiscoveryMessage = ViewBindings.findChildViewById(rootView, id);
            if (featureDiscoveryMessage == null) {
                break missingId;
            }

            id = R.id.feature_discovery_negative;
            Button featureDiscoveryNegative = ViewBindings.findChildViewById(rootView, id);
            if (featureDiscoveryNegative == null) {
                break missingId;
            }

            id = R.id.feature_discovery_never;
            Button featureDiscoveryNever = ViewBindings.findChildViewById(rootView, id);
            if (featureDiscoveryNever == null) {
                break missingId;
            }

            id = R.id.feature_discovery_positive;
            Button featureDiscoveryPositive = ViewBindings.findChildViewById(rootView, id);
            if (featureDiscoveryPositive == null) {
                break missingId;
            }

            return new FeatureDiscoveryBinding2((LinearLayout) rootView, featureDiscoveryArtwork,
                    featureDiscoveryBtnLayout, featureDiscoveryBtnSpacing, featureDiscoveryMessage,
                    featureDiscoveryNegative, featureDiscoveryNever, featureDiscoveryPositive);
        }
        // getResourceName turns the numeric id into a full package:type/name string for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first absent view is named and later ids are never checked, so restoring one
        // missing view can expose the next one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
