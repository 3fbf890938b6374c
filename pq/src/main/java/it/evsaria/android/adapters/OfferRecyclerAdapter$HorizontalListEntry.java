/*
 * Marks a row as a horizontal carousel of offer items. The adapter gives such a row its own view
 * type. On bind it builds a horizontal child adapter over getItems() and sets the row height from
 * getPixelHeight(). The item list is stored as given, not copied.
 */
package it.evsaria.android.adapters;

import it.evsaria.android.adapters.core.carousel.OfferItem;

import java.util.List;

public class OfferRecyclerAdapter$HorizontalListEntry implements OfferRecyclerAdapter$Entry {

    private int pixelHeight;
    private List<OfferItem> items;

    public OfferRecyclerAdapter$HorizontalListEntry(List<OfferItem> items, int heightOnPixels) {
        pixelHeight = heightOnPixels;
        this.items = items;
    }

    @Override
	public boolean isRegularItem() {
		return false;
	}

	@Override
	public boolean isHorizontalList() {
		return true;
	}

    @Override
    public boolean isHeaderLayout() {
        return false;
    }

	@Override
	public boolean isIndeterminateViewList() {
		return false;
	}

    public int getPixelHeight() {
        return pixelHeight;
    }

    public List<OfferItem> getItems() {
        return items;
    }
}
