/*
 * Shows saved leaflets as rows, each bound from the OfferContainer inside an OfflineLeaflet.
 * Binding writes the title and either an expired marker or a days-left text. It also shows the
 * size and offline marker when the leaflet is downloaded, and loads the cover and retailer logo
 * through ImageLoader. The row and its delete view both carry the container as their tag and share
 * one click handler, which dispatches by view id to the Listener as open or delete.
 */
package it.evsaria.android.adapters.offline;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.orhanobut.logger.Logger;

import it.evsaria.android.R;
import it.evsaria.android.manager.LeafletManager;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.offline.OfflineLeaflet;
import it.evsaria.android.widgets.TopAlignedImageView;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Hours;

public class SavedLeafletAdapter extends RecyclerView.Adapter<SavedLeafletAdapter.ViewHolder> implements View.OnClickListener {
    private static final String TAG = SavedLeafletAdapter.class.getSimpleName();
    /**
     * The caller's list, read by position and never modified here.
     */
    private final List<OfflineLeaflet> items;
    private Listener listener;
    private final DisplayImageOptions imageLoaderOptions;

    public SavedLeafletAdapter(List<OfflineLeaflet> leaflets, Listener listener) {
        this.items = leaflets;
        this.listener = listener;

        // RGB_565 halves bitmap memory, the reset clears a recycled view's image, and the default
        // cover appears when a load fails. No loading placeholder is set.
        this.imageLoaderOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.backoff_default_cover)
                .build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View favoriteItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_leaflet_item, parent, false);

        ViewHolder viewHolder = new ViewHolder(favoriteItemView);
        // Listeners are attached once per holder. The container they act on comes from the tag
        // refreshed in each bind.
        viewHolder.item.setOnClickListener(this);
        viewHolder.delete.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OfflineLeaflet offlineLeaflet = items.get(position);
        OfferContainer offers = offlineLeaflet.getOfferContainer();

        // Tags are refreshed on every bind, so a recycled row reports the container it currently
        // shows.
        holder.item.setTag(offers);
        holder.delete.setTag(offers);

        holder.title.setText(offers.getName());

        // Draw expiration status/date
        if (LeafletManager.isExpired(offers, 0)) {
            holder.expired.setVisibility(View.VISIBLE);
            holder.expiration.setVisibility(View.GONE);
        } else {
            holder.expired.setVisibility(View.GONE);
            holder.expiration.setText(getExpirationText(holder.itemView.getContext(), offers));
            holder.expiration.setVisibility(View.VISIBLE);
        }

        // The size and offline marker appear only for downloaded leaflets and are hidden
        // otherwise, so recycled rows do not keep stale values.
        if (offlineLeaflet.isDownloaded()){
            holder.size.setText(offlineLeaflet.getSize());
            holder.size.setVisibility(View.VISIBLE);
            holder.offline.setVisibility(View.VISIBLE);
        } else {
            holder.offline.setVisibility(View.GONE);
            holder.size.setVisibility(View.GONE);
        }

        loadCoverImage(holder, offers);

        loadRetailerLogo(holder, offers);
    }

    /**
     * Load cover image
     *
     * @param holder the view holder
     * @param offers the offer container object
     */
    private void loadCoverImage(ViewHolder holder, OfferContainer offers) {
        // The cover's local URI decides the branch. When it is empty, the remote cover thumbnail
        // is loaded instead.
        if (!TextUtils.isEmpty(offers.getCover().getLocalImageUri())) {
            ImageLoader.getInstance().displayImage(offers.getLocalImageUri(), holder.cover, imageLoaderOptions);
        } else {
            ImageLoader.getInstance().displayImage(offers.getCover().getThumb(), holder.cover, imageLoaderOptions);
        }
    }

    /**
     * Load retailer logo
     *
     * @param holder the view holder
     * @param offers the offer container object
     */
    private void loadRetailerLogo(ViewHolder holder, OfferContainer offers) {
        if (!TextUtils.isEmpty(offers.getRetailer().getLocalImageUri())) {
            ImageLoader.getInstance().displayImage(offers.getLocalImageUri(), holder.retailerLogo, imageLoaderOptions);
        } else {
            // This fallback passes no options, so the options built in the constructor, including
            // the fail drawable, are not used here.
            ImageLoader.getInstance().displayImage(offers.getRetailer().getLogoThumb(), holder.retailerLogo);
        }
    }

    /**
     * Return the expiration text
     *
     * @param context the context
     * @param offers  the container object
     * @return expiration text
     */
    private String getExpirationText(Context context, OfferContainer offers) {
        // days first holds hours and is then rounded up to whole days. For example, 30 hours gives
        // ceil(1.25) = 2 and 24 hours gives 1, while zero or negative hours give the zero-days
        // text.
        int days = expiringHours(offers);
        if (days > 0) {
            days = (int) Math.ceil(days / 24.0);
            if (days == 0) {
                return context.getString(R.string.expires_in_X_days_zero);
            } else {
                return context.getString(R.string.expires_in_X_days, days);
            }
        } else {
            return context.getString(R.string.expires_in_X_days_zero);
        }
    }

    /**
     * Return the number of hours before expiration
     *
     * @param offers the container object
     * @return hours before expiration.
     */
    private int expiringHours(OfferContainer offers) {
        DateTime now = DateTime.now();
        DateTime startDate = now;
        DateTime endDate = new DateTime(offers.getEndDate());
        if (now.isAfter(startDate)) {
            return -1;
        }

        // Hours.hoursBetween counts whole hours from now to the container's end date. For example,
        // 90 minutes left gives 1, and a past end date gives a negative number.
        return Hours.hoursBetween(now, endDate).getHours();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {

        // Clicks that arrive with no listener are logged and dropped.
        if (listener == null) {
            Logger.e("No listener set for click events.");
            return;
        }

        int id = v.getId();

        // The view id tells a row tap from a delete tap, and both read the OfferContainer stored
        // as the tag in onBindViewHolder. Other ids are ignored.
        switch (id) {
            case R.id.favoriteItem:
                listener.onClick((OfferContainer) v.getTag());
                break;
            case R.id.leafletDelete:

                listener.onDelete((OfferContainer) v.getTag());
                break;
        }
    }

    /**
     * Receives the container of the tapped row, either to open it or to delete it.
     */
    public interface Listener {
        void onClick(OfferContainer offers);
        void onDelete(OfferContainer offers);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover) TopAlignedImageView cover;
        @BindView(R.id.retailerLogo) ImageView retailerLogo;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.expiration) TextView expiration;
        @BindView(R.id.leafletSize) TextView size;
        @BindView(R.id.leafletDelete) TextView delete;
        @BindView(R.id.favoriteItem) View item;
        @BindView(R.id.leafletOffline) View offline;
        @BindView(R.id.leafletExpired) View expired;

        ViewHolder(View view) {
            super(view);

            // ButterKnife fills the @BindView fields from this view by their ids.
            ButterKnife.bind(this, view);
        }

    }
}
