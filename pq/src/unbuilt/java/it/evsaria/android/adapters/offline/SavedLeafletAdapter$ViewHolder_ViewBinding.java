/*
 * Binds and releases the views of a SavedLeafletAdapter.ViewHolder. The constructor looks up each
 * @BindView id in the source view and assigns the result to the matching holder field, failing at
 * once if a required view is absent. unbind may run only once: it drops the holder reference and
 * nulls every field.
 */
package it.evsaria.android.adapters.offline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evsaria.android.R;
import it.evsaria.android.widgets.TopAlignedImageView;

public class SavedLeafletAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SavedLeafletAdapter.ViewHolder target;

  @UiThread
  public SavedLeafletAdapter$ViewHolder_ViewBinding(SavedLeafletAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts the view. The quoted string only names the field
    // in the error raised when the id is absent.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", TopAlignedImageView.class);
    target.retailerLogo = Utils.findRequiredViewAsType(source, R.id.retailerLogo, "field 'retailerLogo'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.expiration = Utils.findRequiredViewAsType(source, R.id.expiration, "field 'expiration'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.leafletSize, "field 'size'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.leafletDelete, "field 'delete'", TextView.class);
    // These three are plain View fields, so no cast is needed.
    target.item = Utils.findRequiredView(source, R.id.favoriteItem, "field 'item'");
    target.offline = Utils.findRequiredView(source, R.id.leafletOffline, "field 'offline'");
    target.expired = Utils.findRequiredView(source, R.id.leafletExpired, "field 'expired'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedLeafletAdapter.ViewHolder target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the row's views so the holder no longer keeps them reachable.
    target.cover = null;
    target.retailerLogo = null;
    target.title = null;
    target.expiration = null;
    target.size = null;
    target.delete = null;
    target.item = null;
    target.offline = null;
    target.expired = null;
  }
}
