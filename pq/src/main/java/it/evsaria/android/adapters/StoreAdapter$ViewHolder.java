/*
 * Holds the views of one store row, looked up once when the holder is built so that each bind only
 * sets content. It also keeps a reference to the StoreAdapter that created it.
 */
package it.evsaria.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import it.evsaria.android.R;

public class StoreAdapter$ViewHolder extends RecyclerView.ViewHolder {
        final StoreAdapter storeAdapter;
        final TextView distance, retailer, address, status;
        final View container;

        public StoreAdapter$ViewHolder(StoreAdapter storeAdapter, View view) {
            super(view);
            this.storeAdapter = storeAdapter;

            this.distance = view.findViewById(R.id.distance);
            this.retailer = view.findViewById(R.id.retailer);
            this.address = view.findViewById(R.id.address);
            this.status = view.findViewById(R.id.status);

            // The container receives row clicks and carries the bound Store as its tag.
            this.container = view.findViewById(R.id.container);
        }
    }
