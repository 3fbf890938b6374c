/*
 * Receives the clicked row's tag: a long press calls onRemove, a tap calls onClick.
 */
package it.evsaria.android.adapters;

public interface RetailerFavoriteAdapter$Listener {
	void onRemove(Object tag);
	void onClick(Object tag);
}
