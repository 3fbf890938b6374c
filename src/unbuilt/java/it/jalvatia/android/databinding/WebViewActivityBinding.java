/*
 * Binds the activity_web_view layout: a RelativeLayout root holding a WebView and an included
 * loading subtree wrapped in LoadingLayoutBinding. The one-argument inflate passes no parent and
 * no attach. The three-argument inflate inflates detached and optionally adds the root to the
 * parent. Both end in bind. bind finds and binds the loading subtree first, then finds the
 * WebView, and throws a NullPointerException with the missing id's resource name if either is
 * absent.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evsaria.android.R;

public final class WebViewActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A nested binding over the view found under activity_web_view_loading, not the view itself.
     */
    @NonNull
    public final LoadingLayoutBinding loadingView;

    @NonNull
    public final WebView webView;

    private WebViewActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull LoadingLayoutBinding loadingView,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the layout root itself reaches bind. parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewActivityBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.activity_web_view_loading;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // Runs before the WebView lookup. If the nested bind throws, the WebView is never
            // checked, and that exception leaves this method in place of the missing-id message.
            LoadingLayoutBinding binding_loadingView = LoadingLayoutBinding.bind(loadingView);

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The RelativeLayout cast comes last. A root of another type holding both ids fails
            // here with ClassCastException.
            return new WebViewActivityBinding((RelativeLayout) rootView, binding_loadingView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
