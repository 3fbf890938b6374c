/*
 * Stateless marker for the loading footer row; the adapter inflates a progress layout for it and
 * binds nothing.
 */
package it.evsaria.android.adapters;

public class OfferRecyclerAdapter$IndeterminateViewEntry implements OfferRecyclerAdapter$Entry {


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
        return false;
    }

	@Override
	public boolean isIndeterminateViewList() {
		return true;
	}
}
