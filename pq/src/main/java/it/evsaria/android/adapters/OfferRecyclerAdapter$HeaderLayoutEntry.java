/*
 * Marks a list row as the no-results header. The adapter maps it to its header view type and, on
 * bind, sets that row's height to the stored pixel value.
 */
package it.evsaria.android.adapters;

public class OfferRecyclerAdapter$HeaderLayoutEntry implements OfferRecyclerAdapter$Entry {

    private int pixelHeight;

    public OfferRecyclerAdapter$HeaderLayoutEntry(int heightOnPixels) {
        pixelHeight = heightOnPixels;
    }

    @Override
	public boolean isRegularItem() {
		return false;
	}

	@Override
	public boolean isHorizontalList() {
		return false;
	}

    @Override
    public boolean isHeaderLayout() {
        return true;
    }

	@Override
	public boolean isIndeterminateViewList() {
		return false;
	}

    public int getPixelHeight() {
        return pixelHeight;
    }
}
