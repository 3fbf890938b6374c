/*
 * Binds the domination carousel addon item, whose ConstraintLayout root is exposed twice: as the
 * private root and as dominationCarouselAddonLayout. bind casts the root first, then looks up a
 * TabLayout stored as dotIndicator, the header text, the retailer logo and a ViewPager2, each
 * under an id with the domination_carousel_addon_ prefix. The first missing id ends the lookups
 * with an exception naming it. inflate builds item_domination_carousel_addon and goes through the
 * same bind.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import it.evsaria.android.R;

public final class ItemDominationCarouselAddonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns the cast root here instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout dominationCarouselAddonLayout;

  @NonNull
  public final TabLayout dotIndicator;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView retailerLogo;

  @NonNull
  public final ViewPager2 viewPager;

  private ItemDominationCarouselAddonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dominationCarouselAddonLayout, @NonNull TabLayout dotIndicator,
      @NonNull TextView header, @NonNull ImageView retailerLogo, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.dominationCarouselAddonLayout = dominationCarouselAddonLayout;
    this.dotIndicator = dotIndicator;
    this.header = header;
    this.retailerLogo = retailerLogo;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDominationCarouselAddonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_domination_carousel_addon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to ConstraintLayout happens before any lookup, so a root of another type throws
   * ClassCastException without reaching the missing-id message.
   */
  @NonNull
  public static ItemDominationCarouselAddonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    ConstraintLayout dominationCarouselAddonLayout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // The field and the id names differ by the domination_carousel_addon_ prefix, so searching
      // for the field name alone will not find the id.
      id = R.id.domination_carousel_addon_dot_indicator;
      TabLayout dotIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotIndicator == null) {
        break missingId;
      }

      id = R.id.domination_carousel_addon_header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.domination_carousel_addon_retailer_logo;
      ImageView retailerLogo = ViewBindings.findChildViewById(rootView, id);
      if (retailerLogo == null) {
        break missingId;
      }

      id = R.id.domination_carousel_addon_view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast a second time here, so both constructor arguments end up as the same
      // instance.
      return new ItemDominationCarouselAddonBinding((ConstraintLayout) rootView,
          dominationCarouselAddonLayout, dotIndicator, header, retailerLogo, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
