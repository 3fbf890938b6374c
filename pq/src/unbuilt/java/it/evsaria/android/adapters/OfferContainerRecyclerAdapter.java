/*
 * Adapts a mixed list of offer containers (leaflets or coupons), one optional banner campaign at
 * the top, inserted native ads and a loading footer to a RecyclerView. Every row is an Item
 * subtype held in one list; getItemViewType maps the subtype to a view type constant,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder picks a populate method by
 * holder type. Mutating methods change the list and then fire the matching notify call so the
 * RecyclerView stays in sync with positions. Clicks on offer and banner rows go through this
 * adapter's onClick, which reads the model from the view tag and forwards it to the Listener.
 */
package it.evsaria.android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;

import it.evsaria.android.R;
import it.evsaria.android.manager.LeafletManager;
import it.evsaria.android.models.BannerCampaign;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.utils.Costants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;
import org.joda.time.Hours;

/**
 * The adapter registers itself as the click listener of offer and banner rows, so onClick must
 * tell the two apart from the tag alone.
 */
public class OfferContainerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The view type constants must stay distinct, because getItemViewType returns them and
     * onCreateViewHolder switches on them to choose a layout.
     */
    public static final int VIEW_TYPE_INDETERMINATE_FOOTER = 99;
    public static final int VIEW_TYPE_BANNER_CAMPAIGN = 2;
    private static final String TAG = OfferContainerRecyclerAdapter.class.getSimpleName();
    private static final int VIEW_TYPE_LEAFLET = 0;
    private static final int VIEW_TYPE_COUPON = 1;
    private static final int VIEW_TYPE_NATIVE_AD = 3;
    /**
     * Set when the footer is appended and cleared when it is removed; addIndeterminateFooterView
     * checks it together with a list search so that only one footer is added.
     */
    private boolean isAddedFooterIndeterminateBar;

    private Context context;
    /**
     * Built once in the constructor and shared by every image load this adapter starts.
     */
    private final DisplayImageOptions imageLoaderOptions;


    /**
     * Positions count every row kind, including the banner, ads and footer, so the result may be
     * any Item subtype; a position outside the list throws from List.get.
     */
    public Item getItem(int position) {
        return items.get(position);
    }

    /**
     * Callbacks for row taps; onClick checks for a null listener before each call, so leaving it
     * unset only drops taps.
     */
    public interface Listener {
        void onOfferContainerSelected(OfferContainer offerContainer, View view);
        void onBannerCampaignSelected(BannerCampaign bannerCampaign, View view);
    }

    private OfferContainerRecyclerAdapter.Listener listener;
    private List<Item> items = new ArrayList<>();

    class OfferContainerViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView title;
        TextView alreadyRead;
        TextView status;
        ImageView cover;
        ImageView retailerLogo;
        TextView expiration;
        TextView distance;

        OfferContainerViewHolder(View view) {
            super(view);

            cardView = view.findViewById(R.id.card_view);
            title = view.findViewById(R.id.retailer);
            alreadyRead = view.findViewById(R.id.already_read);
            status = view.findViewById(R.id.this_week);
            cover = view.findViewById(R.id.cover);
            retailerLogo = view.findViewById(R.id.logo);
            expiration = view.findViewById(R.id.expiration);
            distance = view.findViewById(R.id.textview_distance);
        }
    }

    class BannerCampaignViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;

        BannerCampaignViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.cover);
        }
    }

    class NativeAdViewHolder extends RecyclerView.ViewHolder {
        NativeAdViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Marker type for rows; getItemViewType tells rows apart only with instanceof checks against
     * the four concrete classes below.
     */
    public interface Item {
    }

    /**
     * The coupon flag is copied from the container when the row is wrapped, and it alone decides
     * between the coupon and leaflet layouts.
     */
    public static class OfferContainerItem implements Item {
        private OfferContainer offerContainer;
        private boolean isCoupon;

        OfferContainerItem(OfferContainer offerContainer, boolean isCoupon) {
            this.offerContainer = offerContainer;
            this.isCoupon = isCoupon;
        }

        public OfferContainer getOfferContainer() {
            return offerContainer;
        }

        public boolean isCoupon() {
            return isCoupon;
        }
    }

    static class NativeAdItem implements Item {
        NativeAd nativeAd;

        NativeAdItem(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        NativeAd getNativeAd() {
            return nativeAd;
        }

        /**
         * Gives the readable text written by the log call in removeNativeAd.
         */
        @Override
        public String toString() {
            return "native ad";
        }
    }

    static class BannerCampaignItem implements Item {
        private BannerCampaign bannerCampaign;

        BannerCampaignItem(BannerCampaign bannerCampaign) {
            this.bannerCampaign = bannerCampaign;
        }

        BannerCampaign getBannerCampaign() {
            return bannerCampaign;
        }
    }

    /**
     * Has no state; findIndexEmptyOfferContainerInDataset locates the footer by its type, and
     * indexOf finds that same instance.
     */
    static class IndeterminateProgressItem implements Item {

    }

    /**
     * Ads go at a fixed slot per page: 2 + (page - 1) * 8, capped at the item count. Page 1 gives
     * index 2 and page 3 gives 18; with only 5 rows, page 2 gives min(10, 5) = 5, which appends
     * the ad. An empty list gets no ad.
     */
    public void addNativeAd(NativeAd nativeAd, int page) {
        if (getItemCount() == 0) return;
        int index = Math.min(2 + ((page - 1) * 8), getItemCount());
        items.add(index, new NativeAdItem(nativeAd));
        notifyItemInserted(index);
    }



    /**
     * Uses the same slot formula as addNativeAd and removes the row only if it really is a
     * NativeAdItem, so calling it for a page with no ad leaves the list unchanged.
     */
    public void removeNativeAd(int page) {
        if (getItemCount()  == 0) return;
        int index = Math.min(2 + ((page - 1) * 8), getItemCount());
        // If the slot was capped to the item count, there is no row at that index to inspect, so
        // the method stops here.
        if (getItemCount() <= index) return;
        if (!(items.get(index) instanceof NativeAdItem)) return;
        Logger.i("item to remove: %s", items.get(index).toString());
        items.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Each container is wrapped with its coupon flag. No notify call is made because the adapter
     * is not attached yet.
     */
    public OfferContainerRecyclerAdapter(Context context, List<OfferContainer> items) {
        for (OfferContainer item : items) {
            this.items.add(new OfferContainerItem(item, item.isCoupon()));
        }
        this.context = context;

        // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888.
        // resetViewBeforeLoading blanks a recycled ImageView so the old image does not show while
        // the new one loads. Failed loads show the failed_to_load drawable.
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.failed_to_load)
                .build();
    }

    @Override
    public void onClick(View view) {

        // populateView tags offer rows with their OfferContainer and populateBannerCampaign tags
        // banner rows with their BannerCampaign; any tag that is not an OfferContainer is treated
        // as a banner.
        if (view.getTag() instanceof OfferContainer) {
            OfferContainer offerContainer = (OfferContainer) view.getTag();

            if (listener != null) {
                listener.onOfferContainerSelected(offerContainer, view);
            }
        } else {
            BannerCampaign bannerCampaign = (BannerCampaign) view.getTag();

            if (listener != null) {
                listener.onBannerCampaignSelected(bannerCampaign, view);
            }
        }


    }

    public OfferContainerRecyclerAdapter.Listener getListener() {
        return listener;
    }

    public void setListener(OfferContainerRecyclerAdapter.Listener listener) {
        this.listener = listener;
    }


    /**
     * Any existing banner at position 0 is removed first, so the list holds at most one banner,
     * and a null argument only removes it. Inserting at 0 shifts every other row down by one.
     */
    public void setBannerCampaign(BannerCampaign bannerCampaign) {
        removeBannerCampaign();
        if (bannerCampaign == null) return;
        items.add(0, new BannerCampaignItem(bannerCampaign));
        notifyItemInserted(0);
    }

    private void removeBannerCampaign() {
        // The size check keeps get(0) from failing on an empty list.
        if (items.size() > 0 && items.get(0) instanceof BannerCampaignItem) {
            items.remove(0);
            notifyItemRemoved(0);
        }
    }

    private Context getContext() {
        return context;
    }



    /**
     * The insertion range starts at the old size and spans the number of containers passed in,
     * matching the rows just appended.
     */
    public void add(List<OfferContainer> items) {
        int positionStart = this.items.size();
        for (OfferContainer item : items) {
            this.items.add(new OfferContainerItem(item, item.isCoupon()));
        }
        notifyItemRangeInserted(positionStart, items.size());
    }

    /**
     * notifyDataSetChanged is used because every position becomes invalid at once.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The order of the instanceof checks does not matter, because the subtypes are disjoint. An
     * unknown subtype logs an error and returns -1, which onCreateViewHolder has no case for.
     */
    @Override
    public int getItemViewType(int position) {
        Item item = items.get(position);
        if (item instanceof IndeterminateProgressItem) {
            return VIEW_TYPE_INDETERMINATE_FOOTER;
        } else if (item instanceof BannerCampaignItem) {
            return VIEW_TYPE_BANNER_CAMPAIGN;
        } else if (item instanceof OfferContainerItem) {
            return ((OfferContainerItem) item).isCoupon() ? VIEW_TYPE_COUPON : VIEW_TYPE_LEAFLET;
        } else if (item instanceof NativeAdItem) {
            return VIEW_TYPE_NATIVE_AD;
        } else {
            Logger.e("FAILED TO GET THE ITEM VIEW TYPE");
        }

        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Leaflets and coupons share OfferContainerViewHolder but inflate different layouts, so both
     * layouts must contain the ids it looks up. An unmatched view type logs and returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VIEW_TYPE_LEAFLET:
                return new OfferContainerViewHolder(inflater.inflate(R.layout.row_leaflet_card_list, parent, false));
            case VIEW_TYPE_BANNER_CAMPAIGN:
                return new BannerCampaignViewHolder(inflater.inflate(R.layout.row_banner_campaign_card_list, parent, false));
            case VIEW_TYPE_COUPON:
                return new OfferContainerViewHolder(inflater.inflate(R.layout.row_coupon_card_list, parent, false));
            case VIEW_TYPE_INDETERMINATE_FOOTER:
                return new IndeterminateBarViewHolder(inflater.inflate(R.layout.layout_load_list_footer, parent, false));
            case VIEW_TYPE_NATIVE_AD:
                return new NativeAdViewHolder(inflater.inflate(R.layout.view_native_ad, parent, false));
            default:
                Logger.e("Failed to create the correct view holder");
                return null;
        }
    }

    /**
     * The cast of each item relies on getItemViewType and onCreateViewHolder pairing each Item
     * subtype with one holder class. Footer rows need no data, so they only get the span call.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        Item item = items.get(position);

        if (rawHolder instanceof BannerCampaignViewHolder) {
            BannerCampaignViewHolder bannerCampaignViewHolder = (BannerCampaignViewHolder) rawHolder;
            setFullSpan(bannerCampaignViewHolder.itemView);
            populateBannerCampaign(bannerCampaignViewHolder, ((BannerCampaignItem) item).getBannerCampaign());
            return;
        } else if (rawHolder instanceof IndeterminateBarViewHolder){
            setFullSpan(rawHolder.itemView);
            return;
        } else if (rawHolder instanceof OfferContainerViewHolder) {
            OfferContainerViewHolder offerContainerViewHolder = (OfferContainerViewHolder) rawHolder;
            OfferContainer offerContainer = ((OfferContainerItem) item).getOfferContainer();
            populateView(offerContainerViewHolder, offerContainer);
        } else if (rawHolder instanceof NativeAdViewHolder) {
            NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) rawHolder;
            NativeAdItem nativeAdItem = (NativeAdItem) item;
            populateNativeAd(nativeAdViewHolder, nativeAdItem);
        }
    }

    /**
     * A recycled holder may have shown another ad, so the ad is unregistered, the old views are
     * cleared and a new ad layout is inflated on each bind. The cast requires the root of
     * view_native_ad to be a NativeAdLayout.
     */
    private void populateNativeAd(NativeAdViewHolder rawHolder, NativeAdItem item) {
        item.nativeAd.unregisterView();

        NativeAdLayout nativeAdLayout = (NativeAdLayout) rawHolder.itemView;
        nativeAdLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(rawHolder.itemView.getContext());
        View adView = inflater.inflate(R.layout.view_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The options view is tied to this ad and its layout, and the container is emptied first
        // so that rebinding does not stack several copies.
        AdOptionsView adOptionsView = new AdOptionsView(nativeAdLayout.getContext(), item.nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(item.nativeAd.getAdvertiserName());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(item.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(item.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(item.nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The media and icon views are passed apart from the clickable list; only the title and
        // call-to-action button are given as clickable views.
        item.nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * The tag set here is what onClick later casts to BannerCampaign.
     */
    private void populateBannerCampaign(BannerCampaignViewHolder rawHolder, BannerCampaign bannerCampaign) {
        rawHolder.itemView.setClickable(true);
        rawHolder.itemView.setVisibility(View.VISIBLE);
        rawHolder.itemView.setOnClickListener(this);
        rawHolder.itemView.setTag(bannerCampaign);

        ImageLoader.getInstance().displayImage(bannerCampaign.getLargeImage(),
                rawHolder.cover, imageLoaderOptions);
    }

    /**
     * The container stored in the tag is what onClick hands to onOfferContainerSelected. The
     * retailer name is upper-cased with the default locale.
     */
    private void populateView(OfferContainerViewHolder rawHolder, OfferContainer offerContainer) {
        rawHolder.itemView.setClickable(true);
        rawHolder.itemView.setVisibility(View.VISIBLE);
        rawHolder.itemView.setOnClickListener(this);
        rawHolder.itemView.setTag(offerContainer);
        rawHolder.title.setText(offerContainer.getRetailer().getName().toUpperCase());

        // The already-read and status text views are passed to LeafletManager.setStatusView
        // together with the container.
        LeafletManager.setStatusView(offerContainer, context, rawHolder.alreadyRead, rawHolder.status);

        // A cover is loaded only when one exists and its thumb URL is not empty.
        if (offerContainer.getCover() != null &&
                !TextUtils.isEmpty(offerContainer.getCover().getThumb())) {

            ImageLoader.getInstance().displayImage(offerContainer.getCover().getThumb(),
                    rawHolder.cover, imageLoaderOptions);
        }

        ImageLoader.getInstance().displayImage(getLogoThumb(offerContainer),
                rawHolder.retailerLogo, imageLoaderOptions);

        rawHolder.expiration.setText(getExpirationText(offerContainer));

        // The distance is hidden for national offers and when it is exactly 0.
        if (offerContainer.getNational() || offerContainer.getDistance() == 0) {
            rawHolder.distance.setVisibility(View.GONE);
        } else {
            rawHolder.distance.setVisibility(View.VISIBLE);

            // With a GB locale the value is printed with one decimal and a mi suffix. Elsewhere,
            // values of at least 1 show as km with one decimal, and smaller ones are multiplied by
            // 1000 and truncated to whole metres, so 0.35 shows as 350 m. String.format uses the
            // default locale, so the decimal separator follows it.
            if (Locale.getDefault().getCountry().equals("GB")) {
                rawHolder.distance.setText(String.format(Costants.FA_MAP_MAKER_ICON + " %.1f mi", offerContainer.getDistance()));
            } else {
                if (offerContainer.getDistance() >= 1) {
                    rawHolder.distance.setText(String.format(Costants.FA_MAP_MAKER_ICON + " %.1f km", offerContainer.getDistance()));
                } else {
                    rawHolder.distance.setText(String.format(Costants.FA_MAP_MAKER_ICON + " %d m", (int) (offerContainer.getDistance() * 1000)));
                }
            }
        }
    }

    private void setFullSpan(View view) {
    }

    /**
     * The thumb of the retailer's logo object is preferred; if that object is null, the retailer's
     * own logo thumb is used instead.
     */
    private String getLogoThumb(OfferContainer offerContainer) {
        if (offerContainer.getRetailer().getLogo() != null) {
            return offerContainer.getRetailer().getLogo().getThumb();
        } else {
            return offerContainer.getRetailer().getLogoThumb();
        }
    }

    /**
     * The hours are turned into whole days by rounding up, so 30 hours gives ceil(1.25) = 2 days
     * and 5 hours gives 1 day. A value of 0 (less than an hour left) or -1 (already past) shows
     * the expire_today text.
     */
    private String getExpirationText(OfferContainer offerContainer) {
        int hoursLeft = expiringHours(offerContainer);

        if ( hoursLeft > 0 ) {
            int daysLeft = (int) Math.ceil(hoursLeft / 24d);
            if (daysLeft == 0) {
                return getContext().getString(R.string.expire_today);
            } else {
                return getContext().getString(R.string.expire_in, daysLeft);
            }
        } else {
            return getContext().getString(R.string.expire_today);
        }
    }

    /**
     * Returns -1 once the end date has passed. Otherwise Joda's hoursBetween counts only full
     * hours, so 59 minutes left counts as 0.
     */
    private int expiringHours(OfferContainer offerContainer) {
        DateTime current = DateTime.now();
        DateTime limit = new DateTime(offerContainer.getEndDate());

        if (current.isAfter(limit)) {
            return -1;
        }

        return Hours.hoursBetween(current, limit).getHours();
    }

    /**
     * The footer is appended only when none is found in the list and the flag is unset;
     * notifyItemInserted is then given its last position.
     */
    public void addIndeterminateFooterView() {
        if (findIndexEmptyOfferContainerInDataset() == -1 && !isAddedFooterIndeterminateBar) {
            isAddedFooterIndeterminateBar = true;
            items.add(new IndeterminateProgressItem());
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Removes whichever row the search finds and clears the flag; with no footer present, nothing
     * changes.
     */
    public void removeIndeterminateFooterView() {
        int fooderViewIndex = findIndexEmptyOfferContainerInDataset();
        if (fooderViewIndex < 0) return;
        items.remove(fooderViewIndex);
        notifyItemRemoved(fooderViewIndex);
        isAddedFooterIndeterminateBar = false;
    }


    /**
     * blockingFirst throws NoSuchElementException when no row matches the filter, and that is
     * turned into -1. The search runs on the calling thread and scans the list each time.
     */
    private int findIndexEmptyOfferContainerInDataset() {
        if (items == null) return -1;
        try {
            Item emptyOfferContainer = Observable
                    .fromIterable(items)
                    .filter(item -> item instanceof IndeterminateProgressItem)
                    .blockingFirst();
            return items.indexOf(emptyOfferContainer);
        } catch (NoSuchElementException ignored) {
            return -1;
        }
    }
}
