/*
 * Binds the item_search_retailer row: a LinearLayout root with a name TextView and an icon view
 * that is itself bound through HeaderImageBinding. inflate builds the row, and bind resolves the
 * icon first, wraps it, then finds the name, throwing on the first missing id.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evsaria.android.R;

public final class SearchRetailerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderImageBinding searchIcon;

  @NonNull
  public final TextView searchName;

  private SearchRetailerBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderImageBinding searchIcon, @NonNull TextView searchName) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.searchName = searchName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRetailerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_retailer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRetailerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.search_icon;
      View searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }
      // Wrapping happens before the name lookup, so the nested binding runs even when search_name
      // turns out to be missing and the row fails afterwards.
      HeaderImageBinding binding_searchIcon = HeaderImageBinding.bind(searchIcon);

      id = R.id.search_name;
      TextView searchName = ViewBindings.findChildViewById(rootView, id);
      if (searchName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; searchIcon receives the wrapper, not the
      // raw view.
      return new SearchRetailerBinding((LinearLayout) rootView, binding_searchIcon, searchName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
