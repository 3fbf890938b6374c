/*
 * Gives typed access to the fragment_privacy_policy layout: an accept Button, an artwork
 * ImageView, title and message DCSpannableTextViews and a DCLoadingView. All sit under a
 * ConstraintLayout root, which is also exposed as policyLayout. inflate creates the tree with
 * attachToRoot false, adds it to the parent only on request, and delegates to bind. bind resolves
 * the five children in order and throws a NullPointerException with the resource name of the first
 * one it cannot find, so it never returns a partly filled object.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.jalvatia.android.ui.common.customviews.DCLoadingView;
import it.jalvatia.android.ui.common.customviews.DCSpannableTextView;
import it.evsaria.android.R;

public final class PrivacyPolicyFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * An alias of rootView, set by casting the root at the start of bind.
     */
    @NonNull
    public final ConstraintLayout policyLayout;

    @NonNull
    public final Button acceptButton;

    @NonNull
    public final ImageView artworkImage;

    @NonNull
    public final DCSpannableTextView messageText;

    @NonNull
    public final DCSpannableTextView titleText;

    @NonNull
    public final DCLoadingView loadingView;

    private PrivacyPolicyFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout policyLayout,
            @NonNull Button acceptButton,
            @NonNull ImageView artworkImage,
            @NonNull DCSpannableTextView messageText,
            @NonNull DCSpannableTextView titleText,
            @NonNull DCLoadingView loadingView) {
        this.rootView = rootView;
        this.policyLayout = policyLayout;
        this.acceptButton = acceptButton;
        this.artworkImage = artworkImage;
        this.messageText = messageText;
        this.titleText = titleText;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyPolicyFragmentBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the root layout params
        // from the parent without adding it. The addView below does the attach instead. parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyPolicyFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // This runs before any id is assigned. The cast cannot break out of the block, so the
            // unset id is never read on this path. A root that is not a ConstraintLayout fails
            // here with ClassCastException.
            ConstraintLayout policyLayout = (ConstraintLayout) rootView;

            id = R.id.privacy_policy_accept_button;
            Button acceptButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) {
                break missingId;
            }

            id = R.id.privacy_policy_artwork;
            ImageView artworkImage = ViewBindings.findChildViewById(rootView, id);
            if (artworkImage == null) {
                break missingId;
            }

            id = R.id.privacy_policy_message;
            DCSpannableTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.privacy_policy_title;
            DCSpannableTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // This id comes from another package's R class rather than the app's own, so the
            // layout's loading view must carry that exact id to be found.
            id = com.facebook.R.id.progress_bar;
            DCLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            return new PrivacyPolicyFragmentBinding((ConstraintLayout) rootView, policyLayout,
                    acceptButton, artworkImage, messageText, titleText, loadingView);
        }
        // Resolves the failing id to its package:type/entry name. For the loading view, this names
        // an entry in the other package.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
