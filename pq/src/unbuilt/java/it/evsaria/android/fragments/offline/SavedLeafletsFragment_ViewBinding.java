/*
 * Binds the fragment's view fields to views found by id in the inflated layout and clears them
 * again on unbind. The constructor looks up each required view, failing if one is missing or of
 * the wrong type, and gathers the three empty-state views into one list in that order. unbind
 * nulls the same fields and may be called only once per binding.
 */
package it.evsaria.android.fragments.offline;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evsaria.android.R;

public class SavedLeafletsFragment_ViewBinding implements Unbinder {
  private SavedLeafletsFragment target;

  @UiThread
  public SavedLeafletsFragment_ViewBinding(SavedLeafletsFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.emptyMessageViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.empty, "field 'emptyMessageViews'"), 
        Utils.findRequiredView(source, R.id.emptyTitle, "field 'emptyMessageViews'"), 
        Utils.findRequiredView(source, R.id.button_read_all_leaflets, "field 'emptyMessageViews'"));
  }

  @Override
  public void unbind() {
    SavedLeafletsFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.progress = null;
    target.emptyMessageViews = null;
  }
}
