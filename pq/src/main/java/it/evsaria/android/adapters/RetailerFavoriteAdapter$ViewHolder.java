/*
 * Holds the name, icon and clickable container views of one favorite row. They are looked up once
 * per inflated view, so binding does not repeat findViewById. The adapter stores each row's list
 * item on the container as its tag.
 */
package it.evsaria.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.evsaria.android.R;

public class RetailerFavoriteAdapter$ViewHolder extends RecyclerView.ViewHolder {
	final RetailerFavoriteAdapter adapter;

	final TextView name;
	final ImageView icon;
	final View mainContainer;


	public RetailerFavoriteAdapter$ViewHolder(RetailerFavoriteAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		this.name = (TextView) view.findViewById(R.id.recycler_retailer_item_name);
		this.icon = (ImageView) view.findViewById(R.id.recycler_retailer_item_icon);
		this.mainContainer = view.findViewById(R.id.recycler_retailer_item_container);
	}
}
