/*
 * Common base for the app's fragments. It registers with the default EventBus between onStart and
 * onStop, but only when a subclass makes registerForEvents return true. It keeps the ButterKnife
 * binding made by bind() and releases it in onDestroy. It also keeps at most one indeterminate
 * snackbar and one toast in fields. A network error event, or showing a normal snackbar, dismisses
 * the indeterminate snackbar so it does not stay on screen forever.
 */
package it.evsaria.android.fragments;

import android.graphics.Bitmap;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import it.evsaria.android.events.NetworkErrorEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment {

    public Bitmap bitmap;

    private Unbinder unbinder;

    private Snackbar indeterminateSnackbar;
    private Toast toast;

    @Override
    public void onStart() {
        // Registration and unregistration use the same check in paired lifecycle calls, so the
        // fragment is registered at most once while it is started.
        if (registerForEvents()) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (registerForEvents()) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unbinder stays null when a subclass never called bind().
        if (unbinder != null)
            unbinder.unbind();
    }

    protected void bind(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * LENGTH_INDEFINITE stays until dismissed. Only the most recent one is kept in the field, so
     * only that one can be hidden later.
     */
    protected Snackbar showIndeterminateSnackbar(View parentView, @StringRes int stringId) {
        indeterminateSnackbar = Snackbar.make(parentView, stringId, Snackbar.LENGTH_INDEFINITE);
        indeterminateSnackbar.show();
        return indeterminateSnackbar;
    }

    /**
     * Returns null and shows nothing when the fragment has no view yet or the id is not found in
     * it.
     */
    protected Snackbar showIndeterminateSnackbar(@IdRes int viewId, @StringRes int stringId) {
        if (getView() != null && getView().findViewById(viewId) != null)
            return showIndeterminateSnackbar(getView().findViewById(viewId), stringId);
        return null;
    }

    protected void hideIndeterminateSnackbar() {
        if (indeterminateSnackbar != null && indeterminateSnackbar.isShown()) {
            indeterminateSnackbar.dismiss();
        }
    }

    protected void showSnackbar(View parentView, @StringRes int stringId) {
        showSnackbar(parentView, stringId, Snackbar.LENGTH_SHORT);
    }

    protected void showSnackbar(View parentView, @StringRes int stringId, int length) {
        // The pending indeterminate message is cleared first so the new message is not shown
        // alongside it.
        hideIndeterminateSnackbar();
        Snackbar.make(parentView, stringId, length).show();
    }

    /**
     * Delivered on the main thread because dismissing a snackbar touches the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkError(NetworkErrorEvent event) {
        hideIndeterminateSnackbar();
    }

    protected void showToast(CharSequence charSequence) {
        showToast(charSequence, Toast.LENGTH_SHORT);
    }

    protected void showToast(CharSequence charSequence, int length) {
        // Cancelling the previous toast makes rapid calls replace each other instead of queueing
        // up.
        hideToastIfShowing();
        toast = Toast.makeText(getActivity(), charSequence, length);
        toast.show();
    }

    private void hideToastIfShowing() {
        try {
            if (toast != null)
                toast.cancel();
        } catch (Exception e) {}
    }

    protected void removeStickyEvent(Object event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    protected boolean registerForEvents() {
        return false;
    }
}
