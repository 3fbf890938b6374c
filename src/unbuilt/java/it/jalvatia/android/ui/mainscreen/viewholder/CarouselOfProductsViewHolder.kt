/*
 * Shows one horizontal carousel of products. bind fills the header (logo, background, texts) from
 * the group's flyerGibExtras, using resource fallbacks where values are missing, then hands card
 * width, listener and products to a MixedCarouselAdapter and wires the container click. The inner
 * list, its adapter and a ViewabilityTracker2 are set up once in init and reused across binds.
 * resetViewability and trackViewability pass straight to that tracker, which is attached to the
 * same adapter, so they act on whichever products were bound last.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.c_2
import com.bumptech.glide.request.transition.f_2
import io.reactivex.l_2
import it.jalvatia.android.addon.contract.model.CarouselOfProducts
import it.jalvatia.android.data.model.gib.FlyerGibGroup
import it.jalvatia.android.databinding.CarouselOfProductsBinding
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter
import it.jalvatia.android.ui.common.decorations.RoundedCardDecoration
import it.jalvatia.android.ui.mainscreen.adapter.MixedCarouselAdapter
import it.jalvatia.android.ui.mainscreen.adapter.computeCarouselWidth
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.viewability.ImpressionAware
import it.jalvatia.android.utils.viewability.ImpressionTracked
import it.jalvatia.android.utils.viewability.UtmData
import it.jalvatia.android.utils.viewability.ViewabilityTracker2
import it.evsaria.android.R
import kotlinx.coroutines.m0

class CarouselOfProductsViewHolder(
    binding: CarouselOfProductsBinding,
    private val imageLoader: RequestManager,
    endpointConfig: SegmentImageEndpoint,
    retailerRepository: RetailerRepository = RetailerRepository.getInstance(),
    scope: m0
) : RecyclerView.ViewHolder(binding.root), ImpressionAware, ImpressionTracked {

    /**
     * Views are looked up lazily from the binding. titleView reads binding.subtitle and
     * subtitleView reads binding.title, and applyTexts fills them in that arrangement.
     */
    private val backgroundLayout by lazy { binding.carouselBackground }
    private val titleView by lazy { binding.subtitle }
    private val shoppingLogo by lazy { binding.shoppingPlaylistLogo }
    private val subtitleView by lazy { binding.title }
    private val clickArea by lazy { binding.carouselContainer }
    private val rootLayout = binding.root
    private val recyclerView = binding.productsList
    /**
     * Created once per holder and kept for its whole life; bind replaces the adapter's contents
     * instead of making a new adapter.
     */
    private val adapter = MixedCarouselAdapter(retailerRepository, imageLoader, endpointConfig)
    private val viewabilityTracker: ViewabilityTracker2

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
        recyclerView.h(RoundedCardDecoration(recyclerView.context, true))
        // Property initializers run in declaration order before this block, so adapter already
        // exists when attach links the tracker to the same adapter the list shows.
        viewabilityTracker = ViewabilityTracker2(recyclerView, scope).also { it.attach(adapter) }
    }

    override fun resetViewability() {
        viewabilityTracker.reset()
    }

    override fun trackViewability(utmData: UtmData, resultSubject: l_2<Unit>) {
        viewabilityTracker.track(utmData, resultSubject)
    }

    override fun getRoot(): LinearLayout = rootLayout

    fun bind(products: CarouselOfProducts, clickListener: ComposedAdapter.ComposedItemListener) {
        val carousel = products.flyerGibGroup
        // The URL is null when flyerGibExtras or its shoppingPlaylistLogo is null, and it is
        // passed on unchanged; LogoImageTarget then sets the view's visibility from the outcome.
        loadShoppingLogo(shoppingLogo, carousel.flyerGibExtras?.shoppingPlaylistLogo)
        applyBackground(carousel)
        applyTexts(carousel)
        clickArea.setOnClickListener { onProductsClicked(clickListener, products, it) }

        // Width, then listener, are set before setProducts, so both are in place when the adapter
        // receives the new items.
        adapter.setCardWidth(computeCarouselWidth(itemView.resources))
        adapter.setListener(clickListener)
        adapter.setProducts(products)
    }

    private fun loadShoppingLogo(logoImageView: ImageView, logoUrl: String?) {
        imageLoader
            .d()
            .K0(logoUrl)
            .C0(LogoImageTarget(logoImageView))
    }

    private fun applyBackground(carousel: FlyerGibGroup) {
        // The let block returns Unit, so the elvis fallback runs only when flyerGibExtras or
        // backgroundColor is null. Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"
        // and throws IllegalArgumentException otherwise; "#80FFFFFF", for example, gives white at
        // alpha 128.
        carousel.flyerGibExtras?.backgroundColor?.let {
            backgroundLayout.setBackgroundColor(Color.parseColor(it))
        } ?: ContextCompat.getColor(backgroundLayout.context, R.color.custom04_t4_a100).let { fallbackColor ->
            backgroundLayout.setBackgroundColor(fallbackColor)
        }
    }

    private fun applyTexts(carousel: FlyerGibGroup) {
        // The subtitle from the extras goes into titleView; when it is absent, the
        // carousel_of_shopping_playlist_subtitle string is used instead.
        val title = carousel.flyerGibExtras?.subtitle ?: titleView.context.getString(R.string.carousel_of_shopping_playlist_subtitle)
        titleView.text = title
        // One color, taken from titlesColor or from neutral_dark_t1_a100 when that is absent, is
        // shared by both text views and parsed by the same rules as the background.
        val color = carousel.flyerGibExtras?.titlesColor?.let {
            Color.parseColor(it)
        } ?: ContextCompat.getColor(titleView.context, R.color.neutral_dark_t1_a100)
        titleView.setTextColor(color)
        subtitleView.setTextColor(color) // Sets the same color used for flyerGib's title
        // carousel.title is written as-is into subtitleView, with no fallback.
        subtitleView.text = carousel.title
    }

    /**
     * The listener receives the whole CarouselOfProducts, not a single product; the clicked view
     * argument is not read.
     */
    private fun onProductsClicked(listener: ComposedAdapter.ComposedItemListener, products: CarouselOfProducts, it: View?) {
        listener.onClick(products)
    }

    /**
     * Shows the loaded logo bitmap and hides the view when loading fails, so a failed load leaves
     * the logo slot GONE.
     */
    class LogoImageTarget(private val imageView: ImageView) : c_2<Bitmap>() {
        override fun g(resource: Bitmap, transition: f_2<in Bitmap>?) {
            imageView.setImageBitmap(resource)
            imageView.visibility = View.VISIBLE
        }

        /**
         * super.i runs first, then the view is hidden. A later successful g makes the view VISIBLE
         * again, so visibility follows the latest result.
         */
        override fun i(errorDrawable: Drawable?) {
            super.i(errorDrawable)
            imageView.visibility = View.GONE
        }

        /**
         * Left empty so the current image and visibility stay as they are when this is called.
         */
        override fun f(placeholder: Drawable?) {
            // Do Nothing
        }
    }

}
