/*
 * Feeds a list of stores to a RecyclerView, one row per store. Each row shows the store name, the
 * distance from a given location with the retailer name, and the address. Where the store has
 * opening hours, it also shows a coloured open or closed label decided by StoreManager. Clicks on
 * a row's container are routed through the adapter itself, which reads the Store from the
 * container's tag and passes it to the optional Listener.
 */
package it.evsaria.android.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.evsaria.android.manager.StoreManager;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.models.v2.Store;

import java.util.List;
import java.util.Locale;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter$ViewHolder> implements View.OnClickListener {
    private static final String TAG = StoreAdapter.class.getSimpleName();
    private final List<Store> items;
    private StoreAdapter$Listener listener;
    private Location location;

    /**
     * The caller's list is kept by reference, not copied, so changes to it appear only once the
     * RecyclerView is notified.
     */
    public StoreAdapter(List<Store> items, StoreAdapter$Listener listener, Location location) {
        this.items = items;
        this.listener = listener;
        this.location = location;
    }

    @Override
    public StoreAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131427560, parent, false);
        StoreAdapter$ViewHolder viewHolder = new StoreAdapter$ViewHolder(this, view);
        // One adapter instance is the click listener for every row; which store was clicked comes
        // from the tag set in onBindViewHolder.
        viewHolder.container.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(StoreAdapter$ViewHolder holder, int position) {
        Store store = items.get(position);
        // The tag is reset on every bind, so a recycled holder always reports the store it
        // currently shows.
        holder.container.setTag(store);

        holder.retailer.setText(store.getName());
        holder.distance.setText(String.format(Locale.getDefault(), "%s - %s", store.getDistance(this.location), store.getRetailer().getName()));

        // With a null or empty city only the address is shown; otherwise address A and city B give
        // "A - B".
        if (TextUtils.isEmpty(store.getCity())) {
            holder.address.setText(store.getAddress());
        } else {
            holder.address.setText(String.format("%s - %s", store.getAddress(), store.getCity()));
        }

        if (!store.hasOpeningHours()) {
            holder.status.setVisibility(View.GONE);
        } else {
            // Visibility must be restored here because a recycled holder may have been hidden by
            // an earlier store without opening hours.
            holder.status.setVisibility(View.VISIBLE);

            if (StoreManager.isOpen(store)) {
                holder.status.setText(2131624271);
                holder.status.setTextColor(ContextCompat.getColor(holder.status.getContext(), 2131034164));
            } else {
                holder.status.setText(2131624037);
                holder.status.setTextColor(ContextCompat.getColor(holder.status.getContext(), 2131034302));
            }
        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        // Without a listener, clicks are ignored.
        if (listener != null) {
            listener.onClick((Store) view.getTag());
        }
    }
}
