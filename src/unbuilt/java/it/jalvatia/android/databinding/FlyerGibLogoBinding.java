/*
 * Wraps the flyer_gib_logo layout, whose root is a single ImageView, so the root and the retailer
 * logo field are the same view. inflate builds the view detached, attaches it by hand when asked,
 * then hands it to bind, which does only a null check and a cast.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.jalvatia.android.R;

public final class FlyerGibLogoBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView flyerGibRetailerLogo;

    private FlyerGibLogoBinding(@NonNull ImageView rootView,
            @NonNull ImageView flyerGibRetailerLogo) {
        this.rootView = rootView;
        this.flyerGibRetailerLogo = flyerGibRetailerLogo;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static FlyerGibLogoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlyerGibLogoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.flyer_gib_logo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlyerGibLogoBinding bind(@NonNull View rootView) {
        // The explicit check fails with a clear message before the cast; no child lookup is needed
        // because the root is the only bound view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the given view is not an ImageView.
        ImageView flyerGibRetailerLogo = (ImageView) rootView;

        return new FlyerGibLogoBinding((ImageView) rootView, flyerGibRetailerLogo);
    }
}
