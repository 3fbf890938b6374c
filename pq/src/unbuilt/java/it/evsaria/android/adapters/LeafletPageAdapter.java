/*
 * Binds leaflet pages into a RecyclerView, one card per page, each with a balloon-overlay image, a
 * preview image, a progress view and a native ad container. onBindViewHolder sizes the card from
 * the page's calculated dimensions. For an ad it shows only the ad container and fills it on a new
 * thread, by the Melsalix banner or by the AdLoader, depending on the ad's source. Otherwise it
 * loads a preview, the main image and, when full-res is on, a larger image through Glide. Clicks
 * on non-regular pages come back through onAdvClicked to the shared balloon listener.
 */
package it.evsaria.android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd.Image;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.orhanobut.logger.Logger;
import com.melsalix.adIntegration.AdFormats.MelsalixBannerAd;

import it.evsaria.android.R;
import it.evsaria.android.manager.NetworkManager;
import it.evsaria.android.models.leaflet.AbstractPage;
import it.evsaria.android.models.leaflet.NativeAd;
import it.evsaria.android.models.leaflet.Page;
import it.evsaria.android.widgets.BalloonImageView;
import it.evsaria.android.widgets.BalloonsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LeafletPageAdapter extends RecyclerView.Adapter<LeafletPageAdapter.BalloonsViewHolder> implements BalloonImageView.AdvListener {
    private static final String TAG = LeafletPageAdapter.class.getSimpleName();

    /**
     * Glide request manager passed in by the caller; every image load in onBindViewHolder goes
     * through it.
     */
    private RequestManager glide;

    /**
     * Pages in display order; the position given to onBindViewHolder indexes this list directly,
     * and getItemCount is its size.
     */
    private ArrayList<AbstractPage> mPages;
    /**
     * True skips the preview load and hides the progress view for regular pages.
     */
    private final boolean offline;
    private final Context context;

    /**
     * Unboxed when binding, so it must be non-null by the first onBindViewHolder call. setHeight
     * takes effect only on later binds.
     */
    private Integer height;
    private final BalloonsView.BalloonClickListener listener;
    private boolean fullRes;
    /**
     * Set once in the constructor from the offline flag and the network state at that moment. When
     * true, balloons are cleared instead of drawn.
     */
    private boolean isCompletelyOffline;

    public void setHeight(int height) {
        this.height = height;
    }

    public LeafletPageAdapter(Context context, RequestManager glide, ArrayList<AbstractPage> pages, Integer height,
                              boolean offline, BalloonsView.BalloonClickListener listener) {

        this.glide = glide;
        this.mPages = pages;
        this.height = height;
        this.listener = listener;
        this.offline = offline;
        this.context = context;
        // Offline mode with a network connection still counts as not completely offline, so
        // balloons stay visible.
        this.isCompletelyOffline = offline && !NetworkManager.isNetworkAvailable(context);
    }

    @Override
    public int getItemViewType(int i) {
        // Every item shares the single item_card_pager layout; ads and pages differ only in which
        // child views are shown.
        return 0;
    }

    @Override
    public LeafletPageAdapter.BalloonsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rv = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card_pager, viewGroup, false);
        BalloonsViewHolder balloonsViewHolder = new BalloonsViewHolder(this, rv);
        return balloonsViewHolder;
    }

    @Override
    public void onBindViewHolder(final BalloonsViewHolder holder, int position) {
        // Keeps the balloon view at the adapter height and centred, with its width wrapping the
        // content.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.balloonsView.getLayoutParams();
        params.height = height;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        holder.balloonsView.setLayoutParams(params);

        final AbstractPage pageToBind = mPages.get(position);
        // Both image views take the page's calculated size, so the card is laid out before any
        // bitmap arrives.
        holder.ivFull.getLayoutParams().width = pageToBind.getCalculatedWidth();
        holder.ivFull.getLayoutParams().height = pageToBind.getCalculatedHeight();
        holder.ivPreview.getLayoutParams().width = pageToBind.getCalculatedWidth();
        holder.ivPreview.getLayoutParams().height = pageToBind.getCalculatedHeight();

        holder.progress.setVisibility(View.VISIBLE);

        // The same view holder may be reused for any page, so the listener, page and dimensions
        // are set on every bind.
        holder.balloonsView.setOnBalloonClickListener(listener);
        holder.balloonsView.setPage(pageToBind);
        holder.balloonsView.setDimensions(pageToBind.getCalculatedWidth(), pageToBind.getCalculatedHeight());

        if (pageToBind.isAdv()) {
            Logger.t("advbug").v("Adding adv page at index: %d", pageToBind.getIndex());
        }

        // Ad pages hide the images, progress and balloons and show only the container, which the
        // ad code fills later.
        if (pageToBind.isNativeAd()) {
            holder.nativeAdContainer.setVisibility(View.VISIBLE);
            holder.ivFull.setVisibility(View.GONE);
            holder.ivPreview.setVisibility(View.GONE);
            holder.progress.setVisibility(View.GONE);
            holder.balloonsView.setVisibility(View.GONE);

            try {
                // Only the choice of source and the start of the ad request run on the new thread.
                // Failures inside that thread are not caught by the surrounding try block; it
                // covers only creating and starting the thread.
                new Thread(() -> {
                    NativeAd ad = (NativeAd) pageToBind;

                    // Any source other than "melsalix" goes through the AdLoader path.
                    if (ad.getSource().equals("melsalix")) {
                        populateWithMelsaLixBanner(ad, holder.nativeAdContainer);
                    } else {
                        populateNativeAd(ad, holder.nativeAdContainer);
                    }
                }).start();
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        } else {
            // Reset every visibility set by the ad branch, since this holder may last have shown
            // an ad.
            holder.nativeAdContainer.setVisibility(View.GONE);
            holder.ivFull.setVisibility(View.VISIBLE);
            holder.ivPreview.setVisibility(View.VISIBLE);
            if (offline) {
                holder.progress.setVisibility(View.GONE);
            } else {
                holder.progress.setVisibility(View.VISIBLE);
            }
            holder.balloonsView.setVisibility(View.VISIBLE);
            // Balloons are drawn only for regular pages that have them, and only when not
            // completely offline. Any other case clears the balloons left from an earlier bind.
            if (pageToBind.isRegular() && ((Page) pageToBind).hasBalloons() && !isCompletelyOffline) {
                holder.balloonsView.setBalloons(((Page) pageToBind).getPage().getBallons(), position);
            } else {
                holder.balloonsView.clearBalloons();
            }

            holder.ivFull.setTag(R.id.bi_image_type, BalloonImageView.TAG);
            holder.ivFull.setPage(pageToBind);
            // Regular pages get no click callback. Other pages report clicks to this adapter
            // through onAdvClicked.
            if (pageToBind.isRegular()) {
                holder.ivFull.setListener(null);
            } else {
                holder.ivFull.setListener(this);
            }

            if (!offline) {
                // The preview uses the same URL with the path segment /medium_large/ replaced by
                // /page_preview/, decoded at the smaller low-res size. It is skipped offline.
                glide.load(pageToBind.getUrl().replace("/medium_large/", "/page_preview/"))
                        .asBitmap()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .dontAnimate()
                        .override(pageToBind.getLowResCalculatedWidth(), pageToBind.getLowResCalculatedHeight())
                        .into(holder.ivPreview);
            }

            // The main image is cached on disk as the transformed result and decoded at the
            // full-res calculated size.
            glide.load(pageToBind.getUrl())
                    .asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .override(pageToBind.getFullResCalculatedWidth(), pageToBind.getFullResCalculatedHeight())
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide run its default error handling on the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Tells the balloon view the page bitmap is ready. Returning false
                            // still lets Glide set the bitmap on ivFull.
                            holder.balloonsView.setPageBitmap();
                            return false;
                        }
                    })
                    .into(holder.ivFull);

            // A second, higher-resolution request goes into a plain target, bypassing the memory
            // cache. When it arrives it replaces the bitmap in ivFull and hides the progress view.
            if (isFullRes()) {
                holder.progress.setVisibility(View.VISIBLE);
                glide.load(pageToBind.getFullResUrl())
                        .asBitmap()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .override(pageToBind.getFullResCalculatedWidth(), pageToBind.getFullResCalculatedHeight())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                holder.ivFull.setImageBitmap(resource);
                                holder.progress.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

    private void populateWithMelsaLixBanner(NativeAd ad, ViewGroup nativeAdContainer) {
        String campaignUnit = getAdUnitId(ad);

        // A non-zero error code is logged and the container is left as it is. On success, the
        // banner view replaces whatever the container held.
        MelsalixBannerAd.callback(campaignUnit, context, (yieldPageAd, errorCode) -> {
            if (errorCode != 0) {
                Log.e("Ads/Melsalix", "Error: " + errorCode);
                return;
            }
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(yieldPageAd.getAdView());
        });
    }

    private void populateNativeAd(NativeAd nativeAd, ViewGroup nativeAdContainer) {
        String campaignUnit = getAdUnitId(nativeAd);
        // Registers handlers for both app install and content ad formats. Whichever format the
        // server returns inflates its own layout and replaces the container's children.
        AdLoader adLoader = new AdLoader.Builder(context, campaignUnit)
                .forAppInstallAd(appInstallAd -> {
                    // Show the app install ad.
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) LayoutInflater.from(context).inflate(R.layout.ad_app_install, null);
                    populateAppInstallAdView(appInstallAd, adView);
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(adView);
                })
                .forContentAd(nativeAd1 -> {
                    // Show the content ad.
                    NativeContentAdView adView = (NativeContentAdView) LayoutInflater.from(context).inflate(R.layout.ad_content, null);
                    populateContentAdView(nativeAd1, adView);
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(adView);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Load failures are only logged, so the container stays empty.
                        Logger.e("Failed to load native ad: %d", i);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        adLoader.loadAd(new AdRequest.Builder()
                .addTestDevice("72BEBBCB9E7B485CF007E81C45EE7BBA")
                .build());
    }

    /**
     * Both branches return the campaign unit, so the result is the same whatever the source.
     */
    private String getAdUnitId(NativeAd nativeAd) {
        if (nativeAd.getSource().equals("melsalix")) {
            return nativeAd.getCampaignUnit();
        } else // -- default action
        {
            return nativeAd.getCampaignUnit();
        }
    }

    private void populateAppInstallAdView(NativeAppInstallAd nativeAd, NativeAppInstallAdView adView) {
        final VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Each asset view must be registered with the ad view before the ad is attached at the end
        // of the method.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        // Some assets are guaranteed to be in every NativeAppInstallAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) return;
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAd.getIcon().getDrawable());

        MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.appinstall_image);

        // Apps can check the VideoController's hasVideoContent property to determine if
        // the NativeAppInstallAd has a video asset.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
            Logger.i(String.format(Locale.getDefault(), "Video status: Ad contains a %.2f:1 video asset.",
                    vc.getAspectRatio()));
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<Image> images = nativeAd.getImages();
            if (images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }

            Logger.i("Video status: Ad does not contain a video asset.");
        }

        // INVISIBLE rather than GONE keeps the layout space of a missing price, store or rating,
        // so the card's layout does not shift.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Attaching the ad last registers the fully populated view with the ad object.
        adView.setNativeAd(nativeAd);
    }

    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        // Some assets are guaranteed to be in every NativeContentAd.
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<Image> images = nativeContentAd.getImages();

        // Only the first image is shown. An ad with no images leaves the image view as inflated.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Some aren't guaranteed, however, and should be checked.
        Image logoImage = nativeContentAd.getLogo();

        // The logo is optional, so a missing one is hidden but still takes up its space.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    @Override
    public void onViewRecycled(BalloonsViewHolder holder) {
        super.onViewRecycled(holder);
        // Resetting the image and clearing balloons keeps a reused holder from showing the
        // previous page's content.
        holder.ivFull.reset();
        holder.balloonsView.clearBalloons();
    }

    @Override
    public int getItemCount() {
        return mPages.size();
    }


    @Override
    public void onAdvClicked(AbstractPage mPage) {
        if (listener != null) {
            listener.onAdvertisingPageClicked(mPage);
        }
    }

    /**
     * Read only in onBindViewHolder, so a change applies to holders bound afterwards. The adapter
     * is not notified here.
     */
    public void setFullRes(boolean fullRes) {
        this.fullRes = fullRes;
    }

    public boolean isFullRes() {
        return fullRes;
    }

    /**
     * Looks up each child view of item_card_pager once, so binding does no further searching.
     */
    public static class BalloonsViewHolder extends RecyclerView.ViewHolder {
        final BalloonImageView ivFull;
        final ImageView ivPreview;
        private final RelativeLayout container;
        final View progress;
        final BalloonsView balloonsView;
        final LeafletPageAdapter adapter;
        final LinearLayout nativeAdContainer;

        public BalloonsViewHolder(LeafletPageAdapter adapter, View view) {
            super(view);

            this.adapter = adapter;
            ivFull = (BalloonImageView) view.findViewById(R.id.iv_full);
            ivPreview = (ImageView) view.findViewById(R.id.iv_preview);
            container = (RelativeLayout) view.findViewById(R.id.container);
            progress = view.findViewById(R.id.progress);
            balloonsView = (BalloonsView) view.findViewById(R.id.balloons_view);
            nativeAdContainer = (LinearLayout) view.findViewById(R.id.native_ad_container);
        }
    }
}
