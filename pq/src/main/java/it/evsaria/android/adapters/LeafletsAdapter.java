/*
 * Binds OfferContainer items to list rows. getView builds a row layout when there is no recycled
 * view, and createView attaches a Holder of child views to it under the R.id.item_container tag.
 * populateView then fills the title, status, cover, retailer logo, expiry text and distance each
 * time a row is bound. Images load through the shared ImageLoader singleton using one options
 * object built in the constructor. A row click passes the container stored in the view's plain tag
 * to the registered Listener.
 */
package it.evsaria.android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import it.evsaria.android.R;
import it.evsaria.android.manager.LeafletManager;
import it.evsaria.android.models.Offer;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.Page;
import it.evsaria.android.utils.Costants;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Hours;

class LeafletsAdapter extends ArrayAdapter<OfferContainer> implements View.OnClickListener {
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat("d/m/y");
    private LayoutInflater layoutInflater;

    private ImageLoader imageLoader;
    private final DisplayImageOptions imageLoaderOptions;
    private boolean forcedResult;

    /**
     * Callbacks for the host screen; in this adapter only onOfferContainerSelected is fired, from
     * onClick.
     */
    public interface Listener {
        void onOfferContainerSelected(OfferContainer container, View triggerer);
        void onOfferContainerNearStoresSelected(OfferContainer container, View triggerer);
        void onPageSelected(Page page, OfferContainer container, View triggerer);
        void onOfferSelected(Offer offer, OfferContainer container, View triggerer);
    }

    private Listener listener;

    public LeafletsAdapter(Context context, List<OfferContainer> containers) {
        super(context, 0, containers);
        this.layoutInflater = LayoutInflater.from(getContext());
        imageLoader = ImageLoader.getInstance();
        // RGB_565 uses half the memory of ARGB_8888, and resetViewBeforeLoading clears a recycled
        // ImageView so it does not show the previous row's picture while loading; failed loads
        // show not_available.
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.not_available)
                .build();
    }

    public LeafletsAdapter.Listener getListener() {
        return listener;
    }

    public void setListener(LeafletsAdapter.Listener listener) {
        this.listener = listener;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public DisplayImageOptions getImageLoaderOptions() {
        return imageLoaderOptions;
    }

    @Override
    public void onClick(View v) {
        // The plain tag holds the OfferContainer set in populateView, while the Holder sits under
        // the keyed R.id.item_container tag, so the two tags do not overwrite each other.
        OfferContainer container = (OfferContainer) v.getTag();
        if (listener != null) {
            listener.onOfferContainerSelected(container, v);
        }
    }

    /**
     * Rounds the remaining hours up to whole days. For example, 25 hours gives ceil(25/24) = 2
     * days and 24 hours gives 1 day. Under one hour left (0) or already expired (-1) gives an
     * empty string.
     */
    private String getExpirationText(OfferContainer item) {
        int expiringHours = this.expiringHours(item);
        if (expiringHours > 0) {
            // Message in days
            double divider = 24d;
            double hours = expiringHours;

            int expiringDays = (int) Math.ceil(hours / divider);
            return getContext().getString(R.string.expiring_in_days, expiringDays);
        } else {
            return "";
        }
    }
    /**
     * Returns -1 once the end date has passed. Otherwise it returns the whole hours left, because
     * hoursBetween truncates partial hours.
     */
    private int expiringHours(OfferContainer container) {
        DateTime now = DateTime.now();
        DateTime expiring = new DateTime(container.getEndDate());
        if (now.isAfter(expiring)) {
            return -1;
        }
        return Hours.hoursBetween(now, expiring).getHours();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is, with no new inflation or Holder, and is only
        // repopulated.
        if (convertView == null) {
            OfferContainer item = getItem(position);
            convertView = createView(layoutInflater, item);
        }
        populateView(position, convertView);

        return convertView;
    }


    /**
     * Picks the layout from the item's type string, and any type other than "Leaflet" or "Coupon"
     * falls back to the leaflet layout. A null item yields an empty FrameLayout with no Holder,
     * and populateView must not be called on that view.
     */
    protected View createView(LayoutInflater inflater, OfferContainer item) {
        View view;
        if (item == null) {
            view = new FrameLayout(getContext());
        } else {
            if ("Leaflet".equals(item.getType())) {
                // With a null root, the layout's own root layout_* attributes are not applied, so
                // callers such as MultiColumnLeafletsAdapter set layout params themselves.
                view = inflater.inflate(R.layout.item_leaflet, null);
                createHolderForLeaflet(view);
            } else if ("Coupon".equals(item.getType())) {
                view = inflater.inflate(R.layout.item_coupon, null);
                createHolderForCoupon(view);
            } else {
                view = inflater.inflate(R.layout.item_leaflet, null);
                createHolderForLeaflet(view);
            }
        }
        return view;
    }


    static public class Holder {
        TextView title;
        TextView status;
        TextView alreadyRead;
        ImageView cover;
        ImageView retailerLogo;
        TextView expiration;
        TextView distance;

        protected Holder() {
        }
    }

    void createHolderForLeaflet(View view) {
        Holder holder = new Holder();

        holder.title = (TextView) view.findViewById(R.id.title);
        holder.status = (TextView) view.findViewById(R.id.status);
        holder.alreadyRead = (TextView) view.findViewById(R.id.already_read);
        holder.cover = (ImageView) view.findViewById(R.id.cover);
        holder.retailerLogo = (ImageView) view.findViewById(R.id.retailer_logo);
        holder.expiration = (TextView) view.findViewById(R.id.validity);
        holder.distance = (TextView) view.findViewById(R.id.distance);

        view.setTag(R.id.item_container, holder);
    }

    /**
     * Looks up the same view ids as the leaflet layout, so one Holder shape serves both row types.
     */
    private void createHolderForCoupon(View view) {
        Holder holder = new Holder();

        holder.title = (TextView) view.findViewById(R.id.title);
        holder.status = (TextView) view.findViewById(R.id.status);
        holder.alreadyRead = (TextView) view.findViewById(R.id.already_read);
        holder.cover = (ImageView) view.findViewById(R.id.cover);
        holder.retailerLogo = (ImageView) view.findViewById(R.id.retailer_logo);
        holder.expiration = (TextView) view.findViewById(R.id.validity);
        holder.distance = (TextView) view.findViewById(R.id.distance);

        view.setTag(R.id.item_container, holder);
    }

    protected void populateView(int position, View view) {
        view.setClickable(true);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(this);

        OfferContainer item = getItem(position);
        view.setTag(item);

        // This cast depends on createView having stored a Holder on this view, so the view must
        // have come from createView with a non-null item.
        Holder holder = (Holder) view.getTag(R.id.item_container);
        holder.title.setText(item.getName());
        LeafletManager.setStatusView(item, getContext(), holder.alreadyRead, holder.status);

        imageLoader.displayImage(item.getCover().getThumb(),
                holder.cover, imageLoaderOptions);


        if (item.getRetailer() != null) {

            // A direct logo thumbnail is preferred, and otherwise the thumbnail of the logo object
            // is used. If neither exists, no logo load is started.
            if (TextUtils.isEmpty(item.getRetailer().getLogoThumb())) {
                if (item.getRetailer().getLogo() != null
                        && !TextUtils.isEmpty(item.getRetailer().getLogo().getThumb())) {
                    imageLoader.displayImage(item.getRetailer().getLogo().getThumb(), holder.retailerLogo, imageLoaderOptions);
                }
            } else {
                imageLoader.displayImage(item.getRetailer().getLogoThumb(),
                        holder.retailerLogo, imageLoaderOptions);
            }
        }


        holder.expiration.setText(this.getExpirationText(item));



        // Distance only applies to non-national containers, so the label is hidden for national
        // ones.
        if (item.getNational()) {
            holder.distance.setVisibility(View.GONE);
        } else {
            holder.distance.setVisibility(View.VISIBLE);
            // For the GB locale the value is shown with one decimal and an "mi" suffix. Elsewhere
            // it is shown in km from 1 upward and in metres below that.
            if (Locale.getDefault().getCountry().equals("GB")) {
                holder.distance.setText(String.format(Costants.FA_MAP_MAKER_ICON + " %.1f mi", item.getDistance()));
            } else if (item.getDistance() >= 1) {
                holder.distance.setText(String.format(Costants.FA_MAP_MAKER_ICON + " %.1f km", item.getDistance()));
            } else {
                // The kilometre value is truncated to whole metres, so 0.4567 km is shown as "456
                // m".
                holder.distance.setText(String.format(Costants.FA_MAP_MAKER_ICON + " %d m", (int) (item.getDistance() * 1000)));
            }
        }

    }

    public boolean isForcedResult() {
        return forcedResult;
    }

    public void setForcedResult(boolean forcedResult) {
        this.forcedResult = forcedResult;
    }

}
