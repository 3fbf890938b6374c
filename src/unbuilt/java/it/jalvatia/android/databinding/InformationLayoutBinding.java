/*
 * Binds a ConstraintLayout-rooted information screen: a button container, a map image, copy and
 * title texts, a skip ImageButton and a send-position Button, each located by id under the root.
 * There is no inflate method, so the caller supplies an already inflated root to bind. Lookups run
 * in a fixed order and stop at the first missing view, whose resource name goes into the thrown
 * NullPointerException. infoContainer is the root itself, not a child.
 */
package it.jalvatia.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evsaria.android.R;

public final class InformationLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout buttonContainer;

    @NonNull
    public final ImageView mapImage;

    @NonNull
    public final TextView copyText;

    @NonNull
    public final ImageButton skipButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout infoContainer;

    @NonNull
    public final Button sendPositionButton;

    private InformationLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout buttonContainer,
            @NonNull ImageView mapImage,
            @NonNull TextView copyText,
            @NonNull ImageButton skipButton,
            @NonNull TextView titleText,
            @NonNull ConstraintLayout infoContainer,
            @NonNull Button sendPositionButton) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.mapImage = mapImage;
        this.copyText = copyText;
        this.skipButton = skipButton;
        this.titleText = titleText;
        this.infoContainer = infoContainer;
        this.sendPositionButton = sendPositionButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Six children are looked up by id. Two cases raise ClassCastException instead of the
     * missing-id exception: a child found under the right id but of another class, and a root that
     * is not a ConstraintLayout.
     */
    @NonNull
    public static InformationLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.button_container;
            FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.img_map;
            ImageView mapImage = ViewBindings.findChildViewById(rootView, id);
            if (mapImage == null) {
                break missingId;
            }

            id = R.id.information_copy;
            TextView copyText = ViewBindings.findChildViewById(rootView, id);
            if (copyText == null) {
                break missingId;
            }

            id = R.id.information_skip_button;
            ImageButton skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            id = R.id.information_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Cast here rather than looked up. The cast cannot break out of the block, and id is
            // reassigned before the next exit, so information_title is never reported by mistake.
            ConstraintLayout infoContainer = (ConstraintLayout) rootView;

            id = R.id.send_position_button;
            Button sendPositionButton = ViewBindings.findChildViewById(rootView, id);
            if (sendPositionButton == null) {
                break missingId;
            }

            return new InformationLayoutBinding((ConstraintLayout) rootView, buttonContainer,
                    mapImage, copyText, skipButton, titleText, infoContainer, sendPositionButton);
        }
        // If, for example, the skip button is absent, id holds information_skip_button and the
        // message ends with that entry's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
