/*
 * Binds the fragment_profilation layout: references to seven descendant views (a bottom layout, an
 * accept button, artwork, a scroll view, a spannable text, a title and a loading view) plus the
 * ConstraintLayout root, which is also exposed as activityBaseWizardLayout. inflate creates the
 * root detached and optionally adds it to a parent, then calls bind. bind casts the root, looks up
 * the seven children by ID in order and throws a NullPointerException naming the first ID that
 * does not resolve.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.jalvatia.android.R;
import it.jalvatia.android.ui.common.customviews.DCLoadingView;
import it.jalvatia.android.ui.common.customviews.DCSpannableTextView;
import it.jalvatia.android.ui.common.customviews.scrollview.ObservableScrollView;

public final class FragmentProfilationBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot; it is the same object as the public
     * activityBaseWizardLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout activityBaseWizardLayout;

    @NonNull
    public final LinearLayout bottomProfiling;

    @NonNull
    public final Button profilingAcceptButton;

    @NonNull
    public final ImageView profilingArtwork;

    @NonNull
    public final ObservableScrollView profilingScrollview;

    @NonNull
    public final DCSpannableTextView profilingSpannableTextView;

    @NonNull
    public final TextView profilingTitle;

    @NonNull
    public final DCLoadingView progressBar;

    private FragmentProfilationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout activityBaseWizardLayout,
            @NonNull LinearLayout bottomProfiling, @NonNull Button profilingAcceptButton,
            @NonNull ImageView profilingArtwork,
            @NonNull ObservableScrollView profilingScrollview,
            @NonNull DCSpannableTextView profilingSpannableTextView,
            @NonNull TextView profilingTitle, @NonNull DCLoadingView progressBar) {
        this.rootView = rootView;
        this.activityBaseWizardLayout = activityBaseWizardLayout;
        this.bottomProfiling = bottomProfiling;
        this.profilingAcceptButton = profilingAcceptButton;
        this.profilingArtwork = profilingArtwork;
        this.profilingScrollview = profilingScrollview;
        this.profilingSpannableTextView = profilingSpannableTextView;
        this.profilingTitle = profilingTitle;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfilationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the view comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfilationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profilation, parent, false);
        // parent is @Nullable, yet passing true with a null parent throws NullPointerException at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfilationBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so its last value survives the break and can be
        // reported.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of the wrong type fails with
            // ClassCastException even if every child exists.
            ConstraintLayout activityBaseWizardLayout = (ConstraintLayout) rootView;

            id = R.id.bottom_profiling;
            // Each lookup that returns null breaks out at once, so later lookups are skipped and
            // id keeps the failing ID; for example, if profiling_artwork were absent,
            // bottom_profiling and profiling_accept_button would resolve and the message would
            // name profiling_artwork.
            LinearLayout bottomProfiling = ViewBindings.findChildViewById(rootView, id);
            if (bottomProfiling == null) {
                break missingId;
            }

            id = R.id.profiling_accept_button;
            Button profilingAcceptButton = ViewBindings.findChildViewById(rootView, id);
            if (profilingAcceptButton == null) {
                break missingId;
            }

            id = R.id.profiling_artwork;
            ImageView profilingArtwork = ViewBindings.findChildViewById(rootView, id);
            if (profilingArtwork == null) {
                break missingId;
            }

            id = R.id.profiling_scrollview;
            ObservableScrollView profilingScrollview = ViewBindings.findChildViewById(rootView, id);
            if (profilingScrollview == null) {
                break missingId;
            }

            id = R.id.profiling_spannable_text_view;
            DCSpannableTextView profilingSpannableTextView = ViewBindings.findChildViewById(rootView, id);
            if (profilingSpannableTextView == null) {
                break missingId;
            }

            id = R.id.profiling_title;
            TextView profilingTitle = ViewBindings.findChildViewById(rootView, id);
            if (profilingTitle == null) {
                break missingId;
            }

            // Lookups are limited to this root's descendants, so the same ID used in other layouts
            // does not interfere.
            id = R.id.progress_bar;
            DCLoadingView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Only reachable when all seven lookups succeeded; the root is passed both as rootView
            // and as activityBaseWizardLayout.
            return new FragmentProfilationBinding((ConstraintLayout) rootView,
                    activityBaseWizardLayout, bottomProfiling, profilingAcceptButton, profilingArtwork, profilingScrollview, profilingSpannableTextView, profilingTitle, progressBar);
        }
        // id here is the ID whose lookup came back null, turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
