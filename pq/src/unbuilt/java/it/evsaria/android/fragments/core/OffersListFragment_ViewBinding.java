/*
 * Binds the five view fields of an OffersListFragment to views looked up by id in a given root
 * view, and sets them back to null on unbind. The constructor must run after a layout containing
 * all five ids has been inflated, and unbind may be called only once per binding.
 */
package it.evsaria.android.fragments.core;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evsaria.android.R;

public class OffersListFragment_ViewBinding implements Unbinder {
  private OffersListFragment target;

  public OffersListFragment_ViewBinding(OffersListFragment target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, if the id is missing from the source
    // view or the view is of another type. A partial layout therefore fails here rather than
    // later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.loadingImageView = Utils.findRequiredViewAsType(source, R.id.loadingImg, "field 'loadingImageView'", ImageView.class);
    target.loadingImageContainer = Utils.findRequiredViewAsType(source, R.id.loadingImgContainer, "field 'loadingImageContainer'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    OffersListFragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields makes any later unbind fail on the check above.
    this.target = null;

    target.recyclerView = null;
    target.swipeContainer = null;
    target.loadingImageView = null;
    target.loadingImageContainer = null;
    target.root = null;
  }
}
