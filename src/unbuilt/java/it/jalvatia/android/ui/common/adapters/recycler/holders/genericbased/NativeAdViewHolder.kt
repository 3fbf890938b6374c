/*
 * Fills a native ad grid cell. It copies the ad's headline, call to action and, optionally, the
 * advertiser into the layout's text views. It then registers those views and the media view with
 * the NativeAdView and hands it the ad. Views are looked up lazily from the binding on first use.
 */
package it.jalvatia.android.ui.common.adapters.recycler.holders.genericbased

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import it.jalvatia.android.ads.contract.model.DcNativeAd
import it.jalvatia.android.databinding.NativeAdGridItemBinding

/**
 * viewholder that shows a native ad
 */
class NativeAdViewHolder(binding: NativeAdGridItemBinding, private val showAdvertiser: Boolean = false) :
    RecyclerView.ViewHolder(binding.root) {

    private val nativeAdView : NativeAdView by lazy {
        findNativeAdView(binding)
    }
    private val advertiserView : TextView by lazy {
        findAdvertiserView(binding)
    }
    private val mediaView : MediaView by lazy {
        findMediaView(binding)
    }
    private val headlineView : TextView by lazy {
        findHeadlineView(binding)
    }
    private val callToActionView : TextView by lazy {
        findCallToActionView(binding)
    }


    private fun findNativeAdView(binding: NativeAdGridItemBinding) = binding.adView
    private fun findMediaView(binding: NativeAdGridItemBinding) = binding.nativeAdBanner
    private fun findCallToActionView(binding: NativeAdGridItemBinding) = binding.nativeAdCta
    private fun findAdvertiserView(binding: NativeAdGridItemBinding) = binding.nativeAdHeaderText
    private fun findHeadlineView(binding: NativeAdGridItemBinding) = binding.nativeAdTitle

    fun bindAd(ad: DcNativeAd) {
        // A wrapper without a loaded ad returns here and leaves the views as they were.
        val nativeAd = ad.nativeAd ?: return
        with(nativeAd){
            // The advertiser text is written only when showAdvertiser is true; the constructor
            // defaults it to false.
            if (showAdvertiser) advertiserView.text = nativeAd.advertiser
            headlineView.text = headline
            callToActionView.text = callToAction
        }

        // Asset views are registered before setNativeAd so the ads SDK can attach its click
        // handling and media to them. The MediaView gets its content from the ad, not from code
        // here.
        with(nativeAdView) {
            headlineView = this@NativeAdViewHolder.headlineView
            mediaView = this@NativeAdViewHolder.mediaView
            callToActionView = this@NativeAdViewHolder.callToActionView
            setNativeAd(nativeAd)
        }
    }
}
