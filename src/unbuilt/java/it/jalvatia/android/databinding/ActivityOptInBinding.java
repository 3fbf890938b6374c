/*
 * Holds typed references to the views of the activity_opt_in layout so callers reach them without
 * repeated lookups. A binding comes either from inflate, which inflates the layout detached,
 * optionally adds it to a parent and then calls bind, or from bind on an already inflated view.
 * bind treats the root itself as a ConstraintLayout and looks up eleven descendant views by ID in
 * a fixed order. It stops at the first one that is missing and throws with that ID's resource
 * name.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityOptInBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout activityBaseWizardLayout;

    @NonNull
    public final LinearLayout bottomOptIn;

    @NonNull
    public final Button optInButton;

    @NonNull
    public final DCSpannableTextView optInMessageOne;

    @NonNull
    public final DCSpannableTextView optInMessageThree;

    @NonNull
    public final DCSpannableTextView optInMessageTwo;

    @NonNull
    public final ObservableScrollView optInScrollView;

    @NonNull
    public final DCSpannableTextView optInSpannableTextView;

    @NonNull
    public final TextView optInTitle;

    @NonNull
    public final TextView optInTitleThree;

    @NonNull
    public final TextView optInTitleTwo;

    @NonNull
    public final DCLoadingView progressBar;

    private ActivityOptInBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout activityBaseWizardLayout, @NonNull LinearLayout bottomOptIn,
            @NonNull Button optInButton, @NonNull DCSpannableTextView optInMessageOne,
            @NonNull DCSpannableTextView optInMessageThree,
            @NonNull DCSpannableTextView optInMessageTwo,
            @NonNull ObservableScrollView optInScrollView,
            @NonNull DCSpannableTextView optInSpannableTextView, @NonNull TextView optInTitle,
            @NonNull TextView optInTitleThree, @NonNull TextView optInTitleTwo,
            @NonNull DCLoadingView progressBar) {
        this.rootView = rootView;
        this.activityBaseWizardLayout = activityBaseWizardLayout;
        this.bottomOptIn = bottomOptIn;
        this.optInButton = optInButton;
        this.optInMessageOne = optInMessageOne;
        this.optInMessageThree = optInMessageThree;
        this.optInMessageTwo = optInMessageTwo;
        this.optInScrollView = optInScrollView;
        this.optInSpannableTextView = optInSpannableTextView;
        this.optInTitle = optInTitle;
        this.optInTitleThree = optInTitleThree;
        this.optInTitleTwo = optInTitleTwo;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOptInBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the view comes back standalone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOptInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the layout root rather than the parent, while
        // the parent is still used to build the root's layout params; attaching is then done by
        // hand below.
        View root = inflater.inflate(R.layout.activity_opt_in, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOptInBinding bind(@NonNull View rootView) {
        // id records the last ID looked up, so after a break out of the labelled block the error
        // message can name exactly which view was absent.
        int id;
        missingId: {
            // The root itself serves as the wizard layout; a root that is not a ConstraintLayout
            // fails here with ClassCastException rather than the missing-view error.
            ConstraintLayout activityBaseWizardLayout = (ConstraintLayout) rootView;

            id = R.id.bottom_opt_in;
            // A null result means no descendant carries this ID, and the break skips every later
            // lookup and goes straight to the error path.
            LinearLayout bottomOptIn = ViewBindings.findChildViewById(rootView, id);
            if (bottomOptIn == null) {
                break missingId;
            }

            id = R.id.opt_in_button;
            Button optInButton = ViewBindings.findChildViewById(rootView, id);
            if (optInButton == null) {
                break missingId;
            }

            id = R.id.opt_in_message_one;
            DCSpannableTextView optInMessageOne = ViewBindings.findChildViewById(rootView, id);
            if (optInMessageOne == null) {
                break missingId;
            }

            id = R.id.opt_in_message_three;
            DCSpannableTextView optInMessageThree = ViewBindings.findChildViewById(rootView, id);
            if (optInMessageThree == null) {
                break missingId;
            }

            id = R.id.opt_in_message_two;
            DCSpannableTextView optInMessageTwo = ViewBindings.findChildViewById(rootView, id);
            if (optInMessageTwo == null) {
                break missingId;
            }

            id = R.id.opt_in_scrollView;
            ObservableScrollView optInScrollView = ViewBindings.findChildViewById(rootView, id);
            if (optInScrollView == null) {
                break missingId;
            }

            id = R.id.opt_in_spannable_text_view;
            DCSpannableTextView optInSpannableTextView = ViewBindings.findChildViewById(rootView, id);
            if (optInSpannableTextView == null) {
                break missingId;
            }

            id = R.id.opt_in_title;
            TextView optInTitle = ViewBindings.findChildViewById(rootView, id);
            if (optInTitle == null) {
                break missingId;
            }

            id = R.id.opt_in_title_three;
            TextView optInTitleThree = ViewBindings.findChildViewById(rootView, id);
            if (optInTitleThree == null) {
                break missingId;
            }

            id = R.id.opt_in_title_two;
            TextView optInTitleTwo = ViewBindings.findChildViewById(rootView, id);
            if (optInTitleTwo == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            DCLoadingView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the root is passed twice, once as
            // the private root and once as activityBaseWizardLayout.
            return new ActivityOptInBinding((ConstraintLayout) rootView, activityBaseWizardLayout,
                    bottomOptIn, optInButton, optInMessageOne, optInMessageThree, optInMessageTwo,
                    optInScrollView, optInSpannableTextView, optInTitle, optInTitleThree,
                    optInTitleTwo, progressBar);
        }
        // getResourceName turns the numeric ID into a readable package:type/name string for the
        // message; it throws Resources.NotFoundException if the ID has no entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partially bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
