/*
 * Connects a CardDetailFragment to its inflated layout. The constructor finds nine views by id
 * inside source and stores them in the fragment's fields. Six are type-checked, while
 * pointsCarousel, earnCarousel and pbBarcode are taken as plain Views. Each quoted description
 * names the field in the error raised when a required view is missing or has the wrong type.
 * unbind clears every field again.
 */
package it.evsaria.android.fragments.cards;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evsaria.android.R;

public class CardDetailFragment_ViewBinding implements Unbinder {
    private CardDetailFragment target;

    public CardDetailFragment_ViewBinding(CardDetailFragment target, View source) {
        this.target = target;

        target.logo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'logo'", ImageView.class);
        target.cvCardLogo = Utils.findRequiredViewAsType(source, R.id.cv_card_logo, "field 'cvCardLogo'", CardView.class);
        target.barcode = Utils.findRequiredViewAsType(source, R.id.barcode, "field 'barcode'", ImageView.class);
        target.storesAvailable = Utils.findRequiredViewAsType(source, R.id.tv_stores_available, "field 'storesAvailable'", TextView.class);
        target.pointsCarousel = Utils.findRequiredView(source, R.id.carousel_points, "field 'pointsCarousel'");
        target.earnCarousel = Utils.findRequiredView(source, R.id.carousel_earn, "field 'earnCarousel'");
        target.listContainer = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'listContainer'", LinearLayout.class);
        target.barcodeValue = Utils.findRequiredViewAsType(source, R.id.barcode_value, "field 'barcodeValue'", TextView.class);
        target.pbBarcode = Utils.findRequiredView(source, R.id.pb_barcode, "field 'pbBarcode'");
    }

    @Override
    public void unbind() {
        CardDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logo = null;
        target.cvCardLogo = null;
        target.barcode = null;
        target.storesAvailable = null;
        target.pointsCarousel = null;
        target.earnCarousel = null;
        target.listContainer = null;
        target.barcodeValue = null;
        target.pbBarcode = null;
    }
}
