/*
 * Binds the header_preferred_retailer_item layout: inflate creates it, and bind looks up four
 * children under the root and throws if any one is absent. The root must be a ConstraintLayout,
 * since bind casts it for the private root field that getRoot returns.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.jalvatia.android.R;

public final class HeaderPreferredRetailerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView headerHeartIcon;

  @NonNull
  public final ImageView headerRetailerIcon;

  @NonNull
  public final TextView headerRetailerName;

  @NonNull
  public final LinearLayout headerSection;

  private HeaderPreferredRetailerItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView headerHeartIcon, @NonNull ImageView headerRetailerIcon,
      @NonNull TextView headerRetailerName, @NonNull LinearLayout headerSection) {
    this.rootLayout = rootLayout;
    this.headerHeartIcon = headerHeartIcon;
    this.headerRetailerIcon = headerRetailerIcon;
    this.headerRetailerName = headerRetailerName;
    this.headerSection = headerSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HeaderPreferredRetailerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root keeps no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderPreferredRetailerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, so bind gets the layout
    // root and not the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.header_preferred_retailer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderPreferredRetailerItemBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried so the exception can name the first view not found; lookups go in
    // the order below.
    int id;
    missingId: {
      id = R.id.header_heart_icon;
      ImageView headerHeartIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerHeartIcon == null) {
        break missingId;
      }

      id = R.id.header_retailer_icon;
      ImageView headerRetailerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerRetailerIcon == null) {
        break missingId;
      }

      id = R.id.header_retailer_name;
      TextView headerRetailerName = ViewBindings.findChildViewById(rootView, id);
      if (headerRetailerName == null) {
        break missingId;
      }

      id = R.id.header_section;
      LinearLayout headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all four
      // lookups have passed.
      return new HeaderPreferredRetailerItemBinding((ConstraintLayout) rootView, headerHeartIcon,
          headerRetailerIcon, headerRetailerName, headerSection);
    }
    // Reached only through a break, when id holds the ID of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
