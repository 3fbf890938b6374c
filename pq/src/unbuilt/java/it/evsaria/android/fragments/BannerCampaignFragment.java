/*
 * Shows the detail screen of one banner campaign, received as a Parcelable argument. The screen
 * has a toolbar title, an optional title and description, the large banner image and, when the
 * campaign has an offer container, its cover with a button. Tapping the cover or that button opens
 * a leaflet, a coupon or an external link depending on the container type. The stores button
 * starts a LoadStoresTask. It shows the progress bar, fetches the campaign's stores for the
 * current location off the main thread, then opens the stores map or shows a "no stores" toast.
 */
package it.evsaria.android.fragments;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import it.evsaria.android.R;
import it.evsaria.android.activities.CouponActivity;
import it.evsaria.android.activities.StoresMapActivity;
import it.evsaria.android.manager.LeafletManager;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.models.BannerCampaign;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.Store;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.server.EvsaRiaService;
import it.evsaria.android.server.Service;
import it.evsaria.android.utils.Costants;
import it.evsaria.android.utils.UiUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BannerCampaignFragment extends Fragment {

    private BannerCampaign mBannerCompaign;
    private ImageView bannerImage;
    private ImageView coverImage;
    private View offerContainerView;
    private TextView title;
    private TextView description;
    private Button showLeafletButton;
    private Button showStoresButton;
    private ProgressBar progressBar;

    /**
     * Stored under "bannerCampaign", the key onCreate reads back, so BannerCampaign must be
     * Parcelable.
     */
    public static BannerCampaignFragment newInstance(BannerCampaign bannerCompaign) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bannerCampaign", bannerCompaign);
        BannerCampaignFragment fragment = new BannerCampaignFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBannerCompaign = getArguments().getParcelable("bannerCampaign");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner_compaign, container, false);
        bannerImage = (ImageView) view.findViewById(R.id.banner_image);
        coverImage = (ImageView) view.findViewById(R.id.page_thumb);
        offerContainerView = view.findViewById(R.id.offer_container_view);
        title = (TextView) view.findViewById(R.id.title_label);
        description = (TextView) view.findViewById(R.id.description);
        showLeafletButton = (Button) view.findViewById(R.id.show_leaflet_button);
        showStoresButton = (Button) view.findViewById(R.id.show_stores_button);
        progressBar = (ProgressBar) view.findViewById(R.id.loading);

        // The host activity must be an AppCompatActivity, otherwise these casts throw
        // ClassCastException. The toolbar becomes its action bar with an up arrow.
        Toolbar mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mToolbar.setTitle(mBannerCompaign.getTitle());
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // showView reads the view fields assigned above, so it must run after all the findViewById
        // calls.
        showView();

        return view;
    }

    private void showView() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // EXACTLY decodes the image scaled to the target view size. The same options are used for
        // the cover and for the banner.
        DisplayImageOptions imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(300, true, true, false))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // A missing title or description hides its view rather than leaving an empty gap.
        if (mBannerCompaign.getTitle() != null) {
            title.setText(mBannerCompaign.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }
        if (mBannerCompaign.getDescription() != null) {
            description.setText(mBannerCompaign.getDescription());
        } else {
            description.setVisibility(View.GONE);
        }

        // With a container, its cover must be non-null because getCover().getImage() is
        // dereferenced. The cover image and the leaflet button share one listener, so both open
        // the same container.
        if (mBannerCompaign.getOfferContainer() != null) {
            imageLoader.displayImage(mBannerCompaign.getOfferContainer().getCover().getImage(), coverImage, imageLoaderOptions);
            View.OnClickListener ocl = view -> showOfferContainer(mBannerCompaign.getOfferContainer());
            showLeafletButton.setOnClickListener(ocl);
            coverImage.setOnClickListener(ocl);
        }  else {
            // Without a container, both the cover area and its button are hidden.
            offerContainerView.setVisibility(View.GONE);
            showLeafletButton.setVisibility(View.GONE);
        }

        // Each tap creates and executes a new LoadStoresTask.
        showStoresButton.setOnClickListener(view -> {
            requestBannerCampaignStores();
        });

        imageLoader.displayImage(mBannerCompaign.getLargeImage(), bannerImage, imageLoaderOptions);
    }

    private void requestBannerCampaignStores() {
        // A new task is built per call because an AsyncTask instance can be executed only once.
        new LoadStoresTask(this, mBannerCompaign).execute();
    }

    final void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    final void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    final void showStores(List<Store> stores) {
        Intent storesIntent = new Intent(getActivity(), StoresMapActivity.class);
        // The raw cast requires the list to be an ArrayList at runtime, and Store must be
        // Parcelable to travel in the extra.
        storesIntent.putParcelableArrayListExtra("stores", (ArrayList) stores);
        startActivity(storesIntent);
    }

    protected boolean isCoupon(OfferContainer offerContainer) {
        // Comparing from the literal means a null type returns false instead of throwing.
        return "Coupon".equals(offerContainer.getType());
    }

    protected boolean isLeaflet(OfferContainer offerContainer) {
        return "Leaflet".equals(offerContainer.getType());
    }

    public void showOfferContainer(OfferContainer offerContainer) {
        // Checked in order: leaflet, then coupon, then external URL. A container of any other type
        // without an external URL does nothing.
        if (isLeaflet(offerContainer)) {
            showLeaflet(offerContainer);
        } else if (isCoupon(offerContainer)) {
            showCoupon(offerContainer);
        } else if (offerContainer.hasExternalUrl()) {
            UiUtils.openExternalLink(getActivity(), offerContainer.getExternalUrl());
        }
    }

    public void showLeaflet(OfferContainer offerContainer) {
        Intent intent = createLeafletIntent(offerContainer);
        intent.putExtra("leaflet_opened_from", Costants.BANNER_CAMPAIGN_FRAGMENT);
        getActivity().startActivity(intent);
    }

    public Intent createLeafletIntent(OfferContainer offerContainer) {
        // The base intent comes from LeafletManager. The retailer slug, leaflet slug, id and cover
        // page number are added to it, so getRetailer() and getCover() must be non-null.
        Intent intent = LeafletManager.createLeafletIntent(getActivity());

        intent.putExtra("retailer", offerContainer.getRetailer().getSlug());
        intent.putExtra("leaflet", offerContainer.getSlug());
        intent.putExtra("leafletID", offerContainer.getId());
        intent.putExtra("cover", offerContainer.getCover().getNumber());
        intent.putExtra("leaflet_opened_from", Costants.BANNER_CAMPAIGN_FRAGMENT);

        return intent;
    }

    public void showCoupon(OfferContainer offerContainer) {
        Intent intent = createCouponIntent(offerContainer);
        getActivity().startActivity(intent);
    }

    public Intent createCouponIntent(OfferContainer offerContainer) {
        // The coupon screen is identified only by the retailer slug and the coupon slug.
        Intent intent = new Intent(getActivity(), CouponActivity.class);
        intent.putExtra("retailerSlug", offerContainer.getRetailer().getSlug());
        intent.putExtra("couponSlug", offerContainer.getSlug());
        return intent;
    }

    /**
     * Static nested task, so it holds the fragment only through its explicit field, not through an
     * implicit outer reference.
     */
    static class LoadStoresTask extends AsyncTask<Void, Void, List<Store>> {

        public LoadStoresTask(BannerCampaignFragment fragment, BannerCampaign bannerCampaign) {
            super();
            this.fragment = fragment;
            this.bannerCampaign = bannerCampaign;
            // The progress bar appears as soon as the task is constructed, on the thread that
            // creates it, which here is the click handler on the main thread.
            this.fragment.showProgressBar();
        }

        final BannerCampaignFragment fragment;
        private BannerCampaign bannerCampaign;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Store> doInBackground(Void... params) {
            try {
                // A detached fragment has no activity, so the task gives up with null and
                // onPostExecute treats that like an empty result.
                FragmentActivity activity = fragment.getActivity();
                if (activity == null) {
                    return null;
                }

                Application application = activity.getApplication();
                if (application == null) {
                    return null;
                }

                EvsaRiaService evsaRiaService = Service.from(application).getEvsaRiaService();
                Location currentLocation = LocationManager.getCurrentLocation(fragment.getActivity());
                // execute() is a blocking Retrofit call, allowed here because doInBackground runs
                // off the main thread. body() is null for an unsuccessful HTTP response, which
                // also ends as null.
                List<Store> stores = evsaRiaService.getStoresFromBannerCampaign(bannerCampaign.getId(), currentLocation.getLatitude(), currentLocation.getLongitude()).execute().body();
                return stores;
            } catch (IOException e) {
                // ignore
            }

            return null;
        }

        @Override
        protected void onPostExecute(List<Store> stores) {
            // The progress bar is hidden in every outcome, including the null results from errors.
            fragment.hideProgressBar();

            // show ui
            if (fragment.getActivity() != null && stores != null && stores.size() > 0) {
                fragment.showStores(stores);
            }  else if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.noStores), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
