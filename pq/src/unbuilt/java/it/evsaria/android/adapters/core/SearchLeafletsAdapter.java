/*
 * Drives a RecyclerView of search results that mixes leaflet and coupon cards, a header sized per
 * entry, a horizontal carousel of nearby containers, an active-alert row and a loading footer.
 * Each Entry reports its kind through boolean flags; getItemViewType turns these into a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder picks a bind routine by
 * holder class and casts the entry to the matching class. Clickable views carry their model object
 * in a view tag and use this adapter as their click listener, so onClick routes by tag type to a
 * single ClickListener. One shared ImageLoader and one options object serve every image.
 */
package it.evsaria.android.adapters.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.orhanobut.logger.Logger;

import it.evsaria.android.R;
import it.evsaria.android.adapters.ActiveAlertViewHolder;
import it.evsaria.android.adapters.HorizontalListViewHolder;
import it.evsaria.android.adapters.IndeterminateBarViewHolder;
import it.evsaria.android.adapters.NoResultMessageViewHolder;
import it.evsaria.android.adapters.core.carousel.LeafletItem;
import it.evsaria.android.adapters.core.carousel.SeeMoreItem;
import it.evsaria.android.manager.LeafletManager;
import it.evsaria.android.manager.OfferManager;
import it.evsaria.android.models.Offer;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.Page;
import it.evsaria.android.models.SearchResult;
import it.evsaria.android.models.Suggestion;
import it.evsaria.android.utils.Costants;
import it.evsaria.android.utils.CountryManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Hours;

/**
 * Acts as its own View.OnClickListener, so one instance handles clicks from every card, side slot
 * and alert row it binds.
 */
public class SearchLeafletsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Kept by reference, not copied; getItemCount and binding read it directly, so the caller must
     * notify the adapter after changing it.
     */
    private List<Entry> entries;
    /**
     * May be null; onClick then logs and drops the click.
     */
    private ClickListener listener;
    /**
     * Handed unchanged to each carousel adapter; carousel clicks never reach onClick here.
     */
    private HorizontalOfferContainerAdapter.Listener horizontalListListener;
    private ImageLoader imageLoader;
    /**
     * Built once in the constructor and reused for every displayImage call in this adapter.
     */
    private final DisplayImageOptions imageLoaderOptions;

    /**
     * LEAFLET also serves as the fallback type for unrecognised entries; COUPON has no case of its
     * own in onCreateViewHolder, so coupons use the leaflet layout too.
     */
    private static final int VIEW_TYPE_LEAFLET = 0;
    private static final int VIEW_TYPE_COUPON = 1;
    private static final int VIEW_TYPE_HEADER_FORCED_RESULTS = 10;
    private static final int VIEW_TYPE_HORIZONTAL_LIST = 11;
    private static final int VIEW_TYPE_ACTIVE_ALERT = 12;
    private static final int VIEW_TYPE_INDETERMINATE_FOOTER = 99;

    public SearchLeafletsAdapter(List<Entry> items, ClickListener clickListener, HorizontalOfferContainerAdapter.Listener horizontalListListener) {
        this.entries = items;
        this.listener = clickListener;
        this.horizontalListListener = horizontalListListener;
        this.imageLoader = ImageLoader.getInstance();

        // RGB_565 stores two bytes per pixel instead of four. Resetting before load stops a
        // recycled view from showing its old image while the new one loads. Failed loads show the
        // offer-container placeholder.
        this.imageLoaderOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.placeholder_offer_container)
                .build();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            Logger.e("Null listener");
            return;
        }

        // OfferContainer tags are set on both the stores link and the card container, so the view
        // id is what tells the two clicks apart.
        if (v.getTag() instanceof OfferContainer) {
            OfferContainer tag = (OfferContainer) v.getTag();

            if (v.getId() == R.id.near_stores) {
                // User clicked "See stores" link
                listener.onNearStoresClicked(tag);
            } else {
                // User clicked the whole box
                listener.onOfferContainerClicked(tag);
            }
        } else if (v.getTag() instanceof Offer) {
            // The second tag, keyed by container_offer, is set by populateSideOffer and
            // populateSidePage so the listener also learns which container the slot belongs to.
            listener.onOfferClicked((Offer) v.getTag(), (OfferContainer) v.getTag(R.id.container_offer));
        } else if (v.getTag() instanceof Page) {
            listener.onPageClicked((Page) v.getTag(), (OfferContainer) v.getTag(R.id.container_offer));
        } else if (v.getTag() instanceof Suggestion) {
            // Suggestion tags come from the active-alert root; a tag of any other type is ignored
            // silently.
            listener.onActiveAlertClicked((Suggestion) v.getTag());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The flags are tested in a fixed order, so an entry reporting more than one flag gets the
        // first match. An entry reporting none falls through to the leaflet layout.
        Entry e = entries.get(position);

        if (e.isCoupon()) {
            return VIEW_TYPE_COUPON;
        } else if (e.isOfferContainer()) {
            return VIEW_TYPE_LEAFLET;
        } else if (e.isHeaderLayout()) {
            return VIEW_TYPE_HEADER_FORCED_RESULTS;
        } else if (e.isHorizontalList()) {
            return VIEW_TYPE_HORIZONTAL_LIST;
        } else if (e.isActiveAlert()) {
            return VIEW_TYPE_ACTIVE_ALERT;
        } else if (e.isIndeterminateViewList()) {
            return VIEW_TYPE_INDETERMINATE_FOOTER;
        } else {
            return VIEW_TYPE_LEAFLET;
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // COUPON and LEAFLET both reach the default inflation below, and so does any other
        // unlisted type.
        switch (viewType) {

            case VIEW_TYPE_HEADER_FORCED_RESULTS:
                View noresult = inflater.inflate(R.layout.list_item_forced_results_header, parent, false);
                return new NoResultMessageViewHolder(noresult);

            case VIEW_TYPE_ACTIVE_ALERT:
                View activeAlert = inflater.inflate(R.layout.list_item_active_alert, parent, false);
                return new ActiveAlertViewHolder(activeAlert);

            case VIEW_TYPE_HORIZONTAL_LIST:
                View horizontalList = inflater.inflate(R.layout.list_item_offer_container_list, parent, false);
                return new HorizontalListViewHolder(horizontalList);

            case VIEW_TYPE_INDETERMINATE_FOOTER:
                View indeterminateBar = inflater.inflate(R.layout.list_item_indeterminate_bar, parent, false);
                return new IndeterminateBarViewHolder(indeterminateBar);
        }

        View leaflet = inflater.inflate(R.layout.list_item_leaflet, parent, false);
        return new LeafletViewHolder(leaflet);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Entry item = entries.get(position);

        // Dispatch goes by holder class, and the entry is cast to the class the holder expects. An
        // entry whose flag maps to a holder but which is not of the matching Entry class fails
        // here with a ClassCastException.
        if (holder instanceof NoResultMessageViewHolder) {
            setNoResultMessageHeight((NoResultMessageViewHolder) holder, (NoResultMessageEntry) item);

        } else if (holder instanceof ActiveAlertViewHolder) {
            setActiveAlertUI((ActiveAlertViewHolder) holder, (ActiveAlertEntry) entries.get(position));

        } else if (holder instanceof HorizontalListViewHolder) {
            HorizontalListViewHolder horizontalHolder = (HorizontalListViewHolder) holder;

            // The carousel list is rebuilt on every bind. Coupons and ordinary containers get
            // different item types, and a see-more item is always appended. Three containers yield
            // four items, and an empty list yields only the see-more item.
            horizontalHolder.title.setText(R.string.near_offer_title);
            List<LeafletItem> items = new ArrayList<>();

            HorizontalListEntry horizontalListEntry = (HorizontalListEntry) entries.get(position);
            for (OfferContainer c : horizontalListEntry.getOfferContainers()) {

                if (c.isCoupon()) {
                    items.add(new HorizontalOfferContainerAdapter.CouponItem(c));
                } else {
                    items.add(new HorizontalOfferContainerAdapter.OfferContainerItem(c));
                }
            }
            items.add(new SeeMoreItem(R.string.see_more_offers));

            // A fresh layout manager and adapter are attached on each bind, so no carousel state
            // carries over between recycled rows.
            setCarouselAdapter(horizontalHolder, items);
            setCarouselHeight(horizontalHolder, (HorizontalListEntry) item);

        } else if (holder instanceof LeafletViewHolder) {
            // Only OfferContainerEntry and CouponEntry supply a container. setLeafletUI reads the
            // container's fields without a null check, so a leaflet holder needs one of these two
            // entry types.
            OfferContainer offerContainer = null;
            if (item instanceof OfferContainerEntry) {
                offerContainer = ((OfferContainerEntry) item).getOfferContainer();
            } else if (item instanceof CouponEntry) {
                offerContainer = ((CouponEntry) item).getOfferContainer();
            }

            setLeafletUI((LeafletViewHolder) holder, offerContainer);
        }

    }

    /**
     * Edits the root's existing layout params in place. setLayoutParams is called again so the
     * view requests a new layout with the new height.
     */
    private void setNoResultMessageHeight(NoResultMessageViewHolder noResultMessageViewHolder, NoResultMessageEntry entry) {
        ViewGroup.LayoutParams layoutParams = noResultMessageViewHolder.root.getLayoutParams();
        layoutParams.height = entry.getPixelHeight();
        noResultMessageViewHolder.root.setLayoutParams(layoutParams);
    }

    private void setCarouselHeight(HorizontalListViewHolder holder, HorizontalListEntry entry) {
        ViewGroup.LayoutParams layoutParams = holder.root.getLayoutParams();
        layoutParams.height = entry.getPixelHeight();
        holder.root.setLayoutParams(layoutParams);
    }

    private void setCarouselAdapter(HorizontalListViewHolder holder, List<LeafletItem> items) {
        // Horizontal and not reversed. Nested scrolling is turned off so the inner list does not
        // take part in the outer list's nested scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setNestedScrollingEnabled(false);

        HorizontalOfferContainerAdapter adapter = new HorizontalOfferContainerAdapter(holder.recyclerView.getContext(), items, horizontalListListener);
        holder.recyclerView.setAdapter(adapter);
    }

    private void setActiveAlertUI(ActiveAlertViewHolder holder, ActiveAlertEntry entry) {
        // With no suggestion the method returns before setting text, image, tag or click listener.
        if (entry.getSuggestion() == null) return;

        // The name must be non-empty and not the literal text "null". It is put into the alert
        // message resource and parsed as HTML. From API 24 the flagged fromHtml is used; legacy
        // mode matches the single-argument form used on older versions.
        if (!TextUtils.isEmpty(entry.getSuggestion().getName()) && !entry.getSuggestion().getName().equals("null")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.message.setText(Html.fromHtml(
                        String.format(
                                holder.message.getContext().getString(R.string.list_active_alert_message_for_item),
                                String.format("%s", entry.getSuggestion().getName())
                        ),
                        Html.FROM_HTML_MODE_LEGACY)
                );
            } else {
                holder.message.setText(Html.fromHtml(
                        String.format(
                                holder.message.getContext().getString(R.string.list_active_alert_message_for_item),
                                String.format("%s", entry.getSuggestion().getName())
                        ))
                );
            }
        }

        // The preview URL gets the same empty and "null" checks. If the check fails, no image load
        // starts.
        if (!TextUtils.isEmpty(entry.getSuggestion().getPreview()) && !entry.getSuggestion().getPreview().equals("null")) {
            imageLoader.displayImage(entry.getSuggestion().getPreview(), holder.image, imageLoaderOptions);
        }

        // Tagging the root with the Suggestion makes onClick send it to onActiveAlertClicked.
        holder.root.setTag(entry.getSuggestion());
        holder.root.setOnClickListener(this);
    }

    private void setLeafletUI(LeafletViewHolder holder, OfferContainer offerContainer) {
        // Both views get the same container and the same listener; onClick separates them by the
        // near_stores id.
        holder.storesLink.setTag(offerContainer);
        holder.storesLink.setOnClickListener(this);

        holder.container.setTag(offerContainer);
        holder.container.setOnClickListener(this);

        setTitle(holder, offerContainer);
        // Read and status display is delegated to LeafletManager, which receives both text views.
        LeafletManager.setStatusView(offerContainer, holder.status.getContext(), holder.alreadyRead, holder.status);
        showLeafletCover(holder, offerContainer);
        showRetailerLogo(holder, offerContainer);
        setExpirationText(holder, offerContainer);
        showHideDistance(holder, offerContainer);

        addSideOffers(holder, offerContainer);
    }

    private void addSideOffers(LeafletViewHolder holder, OfferContainer offerContainer) {
        // All three slots are hidden first because holders are recycled. Only the slots filled
        // below become visible again, so a card with fewer results never keeps leftovers from a
        // previous bind.
        holder.sideOffer0.setVisibility(View.GONE);
        holder.sideOffer1.setVisibility(View.GONE);
        holder.sideOffer2.setVisibility(View.GONE);

        // Search results take priority. Without them, the container's offers are copied into a new
        // list, which leaves the container's own list unchanged.
        List<SearchResult> offers = offerContainer.getSearchResults();
        if (offers == null) {
            offers = new ArrayList<>();
            offers.addAll(offerContainer.getOffers());
        }

        if (offers.size() == 0) {
            return;
        }

        // At most three results are shown, in list order. For example, two results fill slots 0
        // and 1, and slot 2 stays hidden. The else branch cannot be reached while the loop bound
        // is three.
        for (int i = 0; i < 3 && i < offers.size(); i++) {
            SearchResult offer = offers.get(i);

            ViewGroup sideContainer = null;
            if (i == 0) sideContainer = holder.sideOffer0;
            else if (i == 1) sideContainer = holder.sideOffer1;
            else if (i == 2) sideContainer = holder.sideOffer2;
            else {
                Logger.e("Out of index, what?");
                return;
            }

            // A result that is neither an Offer nor a Page leaves its slot hidden.
            if (offer instanceof Offer) {
                populateSideOffer(sideContainer, (Offer) offer, offerContainer);
                sideContainer.setVisibility(View.VISIBLE);

            } else if (offer instanceof Page) {
                populateSidePage(sideContainer, (Page) offer, offerContainer);
                sideContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The slot layout must contain views with the ids image, title and price. The slot is tagged
     * with the offer and its container so onClick can call onOfferClicked.
     */
    private void populateSideOffer(ViewGroup parent, Offer offer, OfferContainer offerContainer) {
        ImageView image = (ImageView) parent.findViewById(R.id.image);
        TextView title = (TextView) parent.findViewById(R.id.title);
        TextView price = (TextView) parent.findViewById(R.id.price);

        parent.setTag(offer);
        parent.setTag(R.id.container_offer, offerContainer);
        parent.setOnClickListener(this);

        imageLoader.displayImage(offer.getImageLarge(), image, imageLoaderOptions);
        title.setText(offer.getTitle());
        title.setMaxLines(2);

        // The 0.011 threshold treats zero and near-zero prices as no price: 0.01 is hidden and
        // 0.02 is shown. INVISIBLE keeps the row's space, while page slots use GONE.
        if (offer.getPrice() > 0.011f) {
            price.setVisibility(View.VISIBLE);
            price.setText(CountryManager.getCurrencySymbol(parent.getContext()) + " " + OfferManager.normalizePrice(offer.getPrice()));
        } else {
            price.setVisibility(View.INVISIBLE);
        }
    }

    private void populateSidePage(ViewGroup parent, Page page, OfferContainer offerContainer) {
        // Pages load no network image. They show the fixed placeholder, allow three title lines
        // instead of two, and drop the price row entirely.
        Drawable placeholder = ContextCompat.getDrawable(parent.getContext(), R.drawable.placeholder_offer_container);

        ImageView image = (ImageView) parent.findViewById(R.id.image);
        TextView title = (TextView) parent.findViewById(R.id.title);
        TextView price = (TextView) parent.findViewById(R.id.price);

        parent.setTag(page);
        parent.setTag(R.id.container_offer, offerContainer);
        parent.setOnClickListener(this);

        image.setImageDrawable(placeholder);
        // The page-number resource is formatted with an empty first argument and the page number
        // as the second.
        title.setText(parent.getContext().getString(R.string.leaflet_page_number, "", page.getNumber()));
        title.setMaxLines(3);
        price.setVisibility(View.GONE);
    }

    private void setTitle(LeafletViewHolder holder, OfferContainer item) {
        holder.title.setText(item.getName());
    }

    private void showLeafletCover(LeafletViewHolder holder, OfferContainer item) {
        // The cover object is read without a null check, so every bound container needs one.
        imageLoader.displayImage(item.getCover().getThumb(), holder.cover, imageLoaderOptions);
    }

    /**
     * The retailer's logo thumb is preferred. When it is empty, the thumb of the full logo object
     * is used if present. With neither, or with no retailer, no load is started.
     */
    private void showRetailerLogo(LeafletViewHolder holder, OfferContainer item) {
        if (item.getRetailer() != null) {
            if (TextUtils.isEmpty(item.getRetailer().getLogoThumb())) {
                // Fall back to the full logo object's thumbnail
                if (item.getRetailer().getLogo() != null
                        && !TextUtils.isEmpty(item.getRetailer().getLogo().getThumb())) {
                    imageLoader.displayImage(item.getRetailer().getLogo().getThumb(), holder.retailerLogo, imageLoaderOptions);
                }
            } else {
                imageLoader.displayImage(item.getRetailer().getLogoThumb(), holder.retailerLogo, imageLoaderOptions);
            }
        }
    }

    private void setExpirationText(LeafletViewHolder holder, OfferContainer item) {
        holder.expiration.setText(getExpirationText(holder.expiration.getContext(), item));
    }

    private void showHideDistance(LeafletViewHolder holder, OfferContainer item) {
        // National containers hide the distance view. Others show it and format the distance.
        if (item.getNational()) {
            holder.distance.setVisibility(View.GONE);
        } else {
            holder.distance.setVisibility(View.VISIBLE);
            formatDistance(holder, item);
        }
    }

    private void formatDistance(LeafletViewHolder holder, OfferContainer item) {
        // Only the default locale's country is checked. For GB the value is printed with one
        // decimal and an "mi" suffix, with no unit conversion in this code. Elsewhere, 1.0 or more
        // prints as kilometres ("2.5 km"), and less prints as whole metres: 0.35 becomes 350 m.
        // String.format uses the default locale, so the decimal separator can be a comma.
        if (Locale.getDefault().getCountry().equals("GB")) {
            // Miles
            holder.distance.setText(String.format(Costants.FA_MAP_MAKER_ICON + " %.1f mi", item.getDistance()));
        } else {
            if (item.getDistance() >= 1.0) {
                // Kilometers
                holder.distance.setText(String.format(Costants.FA_MAP_MAKER_ICON + " %.1f km", item.getDistance()));
            } else {
                // Meters
                holder.distance.setText(String.format(Costants.FA_MAP_MAKER_ICON + " %d m", (int) (item.getDistance() * 1000)));
            }
        }
    }

    /**
     * The returned days are always rounded up.
     */
    private String getExpirationText(Context context, OfferContainer item) {
        // Positive hours become days by ceiling division: 25 hours gives 2 days and 1 hour gives
        // 1. The days == 0 branch cannot occur for positive hours. Zero hours (under one whole
        // hour left) and -1 (already ended) both give the never-expire string.
        int expiringIn = expiringHours(item);
        if (expiringIn > 0) {
            int days = (int) Math.ceil(expiringIn / 24D);
            if (days == 0) {
                return context.getString(R.string.leaflet_expire_never);
            } else {
                // Days > 0
                return context.getString(R.string.leaflet_expire_at_days, days);
            }

        } else {
            // No hours left before the end date
            return context.getString(R.string.leaflet_expire_never);
        }
    }

    /**
     * Compares now against the container's end date. A past end date returns -1. Otherwise the
     * result counts whole hours, truncated by Joda's hoursBetween, so 90 minutes left gives 1 and
     * 30 minutes gives 0.
     */
    private int expiringHours(OfferContainer item) {
        DateTime from = DateTime.now();
        DateTime to = new DateTime(item.getEndDate());

        if (from.isAfter(to)) {
            return -1;
        } else {
            Hours hoursBetween = Hours.hoursBetween(from, to);
            return hoursBetween.getHours();
        }
    }

    /**
     * Receives every routed click. Container and near-stores clicks come from card tags, offer and
     * page clicks from side-slot tags, and alert clicks from the alert row's Suggestion tag.
     */
    public interface ClickListener {
        public abstract void onOfferContainerClicked(OfferContainer offerContainer);

        public abstract void onNearStoresClicked(OfferContainer offerContainer);

        public abstract void onOfferClicked(Offer offer, OfferContainer offerContainer);

        public abstract void onPageClicked(Page page, OfferContainer offerContainer);

        public abstract void onActiveAlertClicked(Suggestion suggestion);
    }

    /**
     * Each implementation here returns true for exactly one flag. That flag decides the view type,
     * and the concrete class must match the cast used for that type in onBindViewHolder.
     */
    public interface Entry {
        boolean isOfferContainer();

        boolean isHeaderLayout();

        boolean isCoupon();

        boolean isHorizontalList();

        boolean isActiveAlert();

        boolean isIndeterminateViewList();
    }

    /**
     * Holds the Suggestion that supplies the alert text, the preview image and the click payload.
     */
    public static class ActiveAlertEntry implements Entry {

        private Suggestion suggestion;

        public ActiveAlertEntry(Suggestion suggestion) {
            this.suggestion = suggestion;
        }

        public Suggestion getSuggestion() {
            return suggestion;
        }

        @Override
        public boolean isOfferContainer() {
            return false;
        }

        @Override
        public boolean isHeaderLayout() {
            return false;
        }

        @Override
        public boolean isCoupon() {
            return false;
        }

        @Override
        public boolean isHorizontalList() {
            return false;
        }

        @Override
        public boolean isActiveAlert() {
            return true;
        }

        @Override
        public boolean isIndeterminateViewList() {
            return false;
        }
    }

    /**
     * Rendered with the same leaflet layout and bind code as OfferContainerEntry; only its
     * view-type flag differs.
     */
    public static class CouponEntry implements Entry {

        private OfferContainer offerContainer;

        public CouponEntry(OfferContainer offerContainer) {
            this.offerContainer = offerContainer;
        }

        public OfferContainer getOfferContainer() {
            return offerContainer;
        }

        @Override
        public boolean isOfferContainer() {
            return false;
        }

        @Override
        public boolean isHeaderLayout() {
            return false;
        }

        @Override
        public boolean isCoupon() {
            return true;
        }

        @Override
        public boolean isHorizontalList() {
            return false;
        }

        @Override
        public boolean isActiveAlert() {
            return false;
        }

        @Override
        public boolean isIndeterminateViewList() {
            return false;
        }
    }

    /**
     * The container list fills the carousel items. pixelHeight is applied to the carousel root on
     * every bind.
     */
    public static class HorizontalListEntry implements Entry {

        private List<OfferContainer> offerContainers;
        private int pixelHeight;

        public HorizontalListEntry(List<OfferContainer> offerContainers, int pixelHeight) {
            this.offerContainers = offerContainers;
            this.pixelHeight = pixelHeight;
        }

        public int getPixelHeight() {
            return pixelHeight;
        }

        public List<OfferContainer> getOfferContainers() {
            return offerContainers;
        }

        @Override
        public boolean isOfferContainer() {
            return false;
        }

        @Override
        public boolean isHeaderLayout() {
            return false;
        }

        @Override
        public boolean isCoupon() {
            return false;
        }

        @Override
        public boolean isHorizontalList() {
            return true;
        }

        @Override
        public boolean isActiveAlert() {
            return false;
        }

        @Override
        public boolean isIndeterminateViewList() {
            return false;
        }
    }

    /**
     * Carries no data; it only selects the indeterminate-bar footer layout.
     */
    public static class IndeterminateViewEntry implements Entry {

        public IndeterminateViewEntry() {}

        @Override
        public boolean isOfferContainer() {
            return false;
        }

        @Override
        public boolean isHeaderLayout() {
            return false;
        }

        @Override
        public boolean isCoupon() {
            return false;
        }

        @Override
        public boolean isHorizontalList() {
            return false;
        }

        @Override
        public boolean isActiveAlert() {
            return false;
        }

        @Override
        public boolean isIndeterminateViewList() {
            return true;
        }
    }

    /**
     * The height is applied to the header root on each bind. A change made through the setter
     * takes effect only once the row is bound again.
     */
    public static class NoResultMessageEntry implements Entry {
        private int pixelHeight;

        public NoResultMessageEntry(int pixelHeight) {
            this.pixelHeight = pixelHeight;
        }

        public int getPixelHeight() {
            return pixelHeight;
        }

        public void setPixelHeight(int pixelHeight) {
            this.pixelHeight = pixelHeight;
        }

        @Override
        public boolean isOfferContainer() {
            return false;
        }

        @Override
        public boolean isHeaderLayout() {
            return true;
        }

        @Override
        public boolean isCoupon() {
            return false;
        }

        @Override
        public boolean isHorizontalList() {
            return false;
        }

        @Override
        public boolean isActiveAlert() {
            return false;
        }

        @Override
        public boolean isIndeterminateViewList() {
            return false;
        }
    }

    /**
     * Wraps one container shown as a full leaflet card.
     */
    public static class OfferContainerEntry implements Entry {

        private OfferContainer offerContainer;

        public OfferContainerEntry(OfferContainer offerContainer) {
            this.offerContainer = offerContainer;
        }

        public OfferContainer getOfferContainer() {
            return offerContainer;
        }

        @Override
        public boolean isOfferContainer() {
            return true;
        }

        @Override
        public boolean isHeaderLayout() {
            return false;
        }

        @Override
        public boolean isCoupon() {
            return false;
        }

        @Override
        public boolean isHorizontalList() {
            return false;
        }

        @Override
        public boolean isActiveAlert() {
            return false;
        }

        @Override
        public boolean isIndeterminateViewList() {
            return false;
        }
    }

    /**
     * Inner class, so each instance holds a reference to the adapter. Views are looked up once
     * here and reused on every rebind. The three side slots must each contain image, title and
     * price views for populateSideOffer and populateSidePage.
     */
    class LeafletViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView title;
        TextView alreadyRead;
        TextView status;
        ImageView cover;
        ImageView retailerLogo;
        TextView expiration;
        TextView distance;
        View storesLink;
        ViewGroup offersContainer;
        ViewGroup sideOffer0;
        ViewGroup sideOffer1;
        ViewGroup sideOffer2;

        LeafletViewHolder(View itemView) {
            super(itemView);

            this.container = itemView.findViewById(R.id.leaflet_container);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.alreadyRead = (TextView) itemView.findViewById(R.id.already_read);
            this.status = (TextView) itemView.findViewById(R.id.status);
            this.cover = (ImageView) itemView.findViewById(R.id.leaflet_cover);
            this.retailerLogo = (ImageView) itemView.findViewById(R.id.retailer_logo);
            this.expiration = (TextView) itemView.findViewById(R.id.expiration);
            this.distance = (TextView) itemView.findViewById(R.id.distance);
            this.storesLink = itemView.findViewById(R.id.near_stores);
            this.offersContainer = (ViewGroup) itemView.findViewById(R.id.container_offers);
            this.sideOffer0 = (ViewGroup) itemView.findViewById(R.id.offer_0);
            this.sideOffer1 = (ViewGroup) itemView.findViewById(R.id.offer_1);
            this.sideOffer2 = (ViewGroup) itemView.findViewById(R.id.offer_2);
        }
    }
}
