/*
 * Shows a list of ProductDetail entries in a RecyclerView. Each entry's layout resource id is used
 * as its view type, so getItemViewType, onCreateViewHolder and onBindViewHolder must stay in step.
 * setItems replaces the list and reports the changes through DiffUtil. The expansion flags and the
 * favorite mode are kept in the adapter and pushed to single rows with notifyItemChanged. The
 * adapter is also the click listener handed to several holders, and it controls playback of the
 * video row through the RecyclerView it records on attachment.
 */
package it.jalvatia.android.ui.viewer.productdetails.adapter

import android.media.AudioManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.google.android.exoplayer2.SimpleExoPlayer
import it.jalvatia.android.databinding.ItemProductDetailButtonsBinding
import it.jalvatia.android.databinding.ItemProductDetailDescriptionBinding
import it.jalvatia.android.databinding.ItemProductDetailDisclaimerBinding
import it.jalvatia.android.databinding.ItemProductDetailExpirationBinding
import it.jalvatia.android.databinding.ItemProductDetailHeaderBinding
import it.jalvatia.android.databinding.ItemProductDetailImageBinding
import it.jalvatia.android.databinding.ItemProductDetailMoreInfoBinding
import it.jalvatia.android.databinding.ItemProductDetailSectionTitleBinding
import it.jalvatia.android.databinding.ItemProductDetailStoreDetailsBinding
import it.jalvatia.android.databinding.ItemProductDetailStoreMapBinding
import it.jalvatia.android.databinding.ItemProductDetailTechnicalDataSheetHeaderBinding
import it.jalvatia.android.databinding.ItemProductDetailVideoBinding
import it.jalvatia.android.databinding.ItemProductDetailsVariantsListBinding
import it.jalvatia.android.databinding.ProductDescriptionHeaderBinding
import it.jalvatia.android.databinding.TechnicalDataSheetRowBinding
import it.jalvatia.android.ui.viewer.productdetails.listener.ProductDetailsListener
import it.jalvatia.android.ui.viewer.productdetails.listener.ProductDetailsVideoListener
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetail
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailButtons
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailDescription
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailDescriptionHeader
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailDisclaimer
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailExpiry
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailFlyerImage
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailMoreInfo
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailPrice
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailSectionTitle
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailStoreDetails
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailStoreMap
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailStoreSectionTitle
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailTechnicalDataSheetHeader
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailTechnicalDataSheetRow
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailVariantsList
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailVideo
import it.jalvatia.android.ui.viewer.productdetails.viewholder.ChildrenViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.DescriptionViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.DisclaimerViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.ExpandArrowViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.ExpandViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.ExpiryDateViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.FlyerImageViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.ProductButtonsViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.ProductInfoViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.ProductMapViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.PriceViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.StoreHoursViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.TitleViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.TwoLineRowViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewholder.VideoViewHolder
import it.jalvatia.android.ui.viewer.productdetails.viewmodel.fragment.FavoriteAction
import it.jalvatia.android.ui.viewer.shared.lifecycleobserver.MapViewLifecycleObserver
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.evsaria.android.R

/**
 * The constructor dependencies are only forwarded to view holders: the player, audio manager and
 * video listener go to VideoViewHolder, and the request manager goes to the image and map holders.
 * Every VideoViewHolder created shares the one player instance.
 */
class ProductDetailsAdapter2(
    private val lifecycleObserver: MapViewLifecycleObserver,
    private val requestManager: RequestManager,
    private val segmentImageEndpoint: SegmentImageEndpoint,
    private val player: SimpleExoPlayer,
    private val audioManager: AudioManager?,
    private val videoListener: ProductDetailsVideoListener,
    private val variantListener: ProductDetailsListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    init {
        // Stable ids must be enabled before the adapter gets observers, that is, before it is set
        // on a RecyclerView, or RecyclerView throws. Once on, getItemId has to give each item its
        // own id.
        setHasStableIds(true)
    }

    /**
     * Starts empty, so the first setItems call skips DiffUtil and does a full refresh.
     */
    private var items = listOf<ProductDetail>()


    /**
     * While null, the clicks forwarded by onClick are dropped.
     */
    private var onItemClickListener: ((view: View, items: List<ProductDetail>) -> Unit)? = null
    private var onStoreClickListener: ((item: ProductDetailStoreDetails) -> Unit)? = null
    private var onUrlClickListener: ((url: String) -> Unit)? = null
    /**
     * The expansion flags live here rather than in the items, so they survive setItems and are
     * read at bind time. Both start collapsed.
     */
    private var descriptionExpanded: Boolean = false
    private var technicalDataSheetExpanded: Boolean = false
    /**
     * Passed to the buttons holder at bind time and changed only through setMode.
     */
    private var mode: FavoriteAction = FavoriteAction.SAVE

    /**
     * Set in onAttachedToRecyclerView. Until then every video lookup returns null.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Finds the position of the first video item and asks the RecyclerView for its holder. The
     * result is null when the adapter is not attached or no holder is found there, and the safe
     * cast gives null if another holder type is at that position.
     */
    private fun findVideoViewHolder(): VideoViewHolder? =
        recyclerView?.findViewHolderForAdapterPosition(items.indexOfFirst { it is ProductDetailVideo }) as? VideoViewHolder


    /**
     * Uses the item's own id, the same value ProductDetailsDiffCallback compares, so an id should
     * stand for one item in both the old and the new list.
     */
    override fun getItemId(position: Int): Long = items[position].id

    /**
     * Returns a layout resource id. For example, a ProductDetailPrice gives
     * R.layout.item_product_detail_header, which onCreateViewHolder turns into a PriceViewHolder.
     * Any unlisted subtype throws, and the message names the adapter class rather than the item.
     */
    override fun getItemViewType(position: Int): Int =
        when (val data = items[position]) {
            is ProductDetailExpiry -> R.layout.item_product_detail_expiration
            is ProductDetailFlyerImage -> R.layout.item_product_detail_image
            is ProductDetailVideo -> R.layout.item_product_detail_video
            is ProductDetailPrice -> R.layout.item_product_detail_header
            is ProductDetailButtons -> R.layout.item_product_detail_buttons
            is ProductDetailTechnicalDataSheetHeader -> R.layout.item_product_detail_technical_data_sheet_header
            is ProductDetailTechnicalDataSheetRow -> R.layout.item_product_detail_technical_data_sheet_row
            is ProductDetailDescriptionHeader -> R.layout.item_product_detail_description_header
            is ProductDetailDescription -> R.layout.item_product_detail_description
            is ProductDetailSectionTitle -> R.layout.item_product_detail_section_title
            is ProductDetailStoreMap -> R.layout.item_product_detail_store_map
            is ProductDetailMoreInfo -> R.layout.item_product_detail_more_info
            is ProductDetailStoreDetails -> R.layout.item_product_detail_store_details
            is ProductDetailDisclaimer -> R.layout.item_product_detail_disclaimer
            is ProductDetailVariantsList -> R.layout.item_product_details_variants_list
            else -> throw IllegalArgumentException("unsupported view type ${ProductDetailsAdapter2::class.java.simpleName}")
        }

    /**
     * Each layout id must produce the holder class that onBindViewHolder casts to, otherwise
     * binding fails with ClassCastException. Views are inflated with attachToParent false because
     * RecyclerView adds them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_product_detail_expiration -> ExpiryDateViewHolder(ItemProductDetailExpirationBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_product_detail_image -> FlyerImageViewHolder(ItemProductDetailImageBinding.inflate(LayoutInflater.from(parent.context), parent, false), requestManager)
            R.layout.item_product_detail_video -> VideoViewHolder(ItemProductDetailVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false), player, audioManager, videoListener)
            R.layout.item_product_detail_header -> PriceViewHolder(ItemProductDetailHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_product_detail_buttons -> ProductButtonsViewHolder(ItemProductDetailButtonsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_product_detail_technical_data_sheet_header -> ExpandArrowViewHolder(
                ItemProductDetailTechnicalDataSheetHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            R.layout.item_product_detail_technical_data_sheet_row -> TwoLineRowViewHolder(TechnicalDataSheetRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_product_detail_description_header -> ExpandViewHolder(ProductDescriptionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_product_detail_description -> DescriptionViewHolder(ItemProductDetailDescriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_product_detail_store_map ->  ProductMapViewHolder(ItemProductDetailStoreMapBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                lifecycleObserver, requestManager, segmentImageEndpoint)
            R.layout.item_product_detail_more_info -> ProductInfoViewHolder(ItemProductDetailMoreInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_product_detail_section_title -> TitleViewHolder(ItemProductDetailSectionTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_product_detail_store_details -> StoreHoursViewHolder(ItemProductDetailStoreDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_product_detail_disclaimer -> DisclaimerViewHolder(ItemProductDetailDisclaimerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_product_details_variants_list -> ChildrenViewHolder(ItemProductDetailsVariantsListBinding.inflate(LayoutInflater.from(parent.context), parent, false), variantListener)
            else -> throw IllegalArgumentException("unsupported view type ${ProductDetailsAdapter2::class.java.simpleName}")
        }
    }

    /**
     * Casts the holder according to the item's type. The when is a statement, so an item with no
     * matching branch leaves the holder showing its previous content. Several holders receive this
     * adapter as their click listener, and the flags and mode are read here, which is why each
     * setter only needs notifyItemChanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val data = items[position]) {
            is ProductDetailExpiry -> (holder as ExpiryDateViewHolder).bindExpiry(data)
            is ProductDetailFlyerImage -> (holder as FlyerImageViewHolder).bind(data)
            is ProductDetailVideo -> (holder as VideoViewHolder).bindVideo(data)
            is ProductDetailPrice -> (holder as PriceViewHolder).bind(data)
            is ProductDetailButtons -> (holder as ProductButtonsViewHolder).bind(data, this, mode)
            is ProductDetailTechnicalDataSheetHeader -> (holder as ExpandArrowViewHolder).bindToggle(this, technicalDataSheetExpanded)
            is ProductDetailTechnicalDataSheetRow -> (holder as TwoLineRowViewHolder).bind(data, this, position)
            is ProductDetailDescriptionHeader -> (holder as ExpandViewHolder).bind(this, descriptionExpanded)
            is ProductDetailDescription -> (holder as DescriptionViewHolder).bind(data, this, descriptionExpanded)
            is ProductDetailStoreSectionTitle -> (holder as TitleViewHolder).bindTitle(R.string.product_details_store_section_title)
            is ProductDetailStoreMap -> (holder as ProductMapViewHolder).bind(data, this)
            is ProductDetailMoreInfo -> (holder as ProductInfoViewHolder).bind(data, onUrlClickListener)
            is ProductDetailStoreDetails -> (holder as StoreHoursViewHolder).bind(data, this, onStoreClickListener)
            is ProductDetailDisclaimer -> (holder as DisclaimerViewHolder).showDisclaimer()
            is ProductDetailVariantsList -> (holder as ChildrenViewHolder).bind(data)
        }
    }

    /**
     * Playback follows visibility: the video resumes when its row is attached and pauses when it
     * is detached below.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is VideoViewHolder) {
            holder.resumeVideo()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is VideoViewHolder) {
            holder.pauseVideo()
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * pauseVideoPlayer and stopVideoPlayer both only pause, and only releaseVideoPlayer calls
     * stopVideo. Each of these five methods does nothing when findVideoViewHolder returns null,
     * for example when the video row is off screen.
     */
    fun pauseVideoPlayer() {
        findVideoViewHolder()?.pauseVideo()
    }

    fun playVideoPlayer() {
        findVideoViewHolder()?.resumeVideo()
    }

    fun stopVideoPlayer() {
        findVideoViewHolder()?.pauseVideo()
    }

    fun releaseVideoPlayer() {
        findVideoViewHolder()?.stopVideo()
    }

    fun resumeVideoPlayer() {
        findVideoViewHolder()?.resumeVideo()
    }

    /**
     * Forwards the clicked view and the whole current list rather than a position, so the listener
     * has to work out the row from the view.
     */
    override fun onClick(v: View) {
        onItemClickListener?.invoke(v, items)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so that findVideoViewHolder can look up holders by adapter position.
        this.recyclerView = recyclerView
    }

    /**
     * Rebinds only the header row. The ProductDetailTechnicalDataSheetRow items are not notified
     * here.
     */
    fun setTechnicalDataSheetExpanded(expand: Boolean) {
        technicalDataSheetExpanded = expand
        notifyItemChanged(items.indexOfFirst { it is ProductDetailTechnicalDataSheetHeader })
    }

    fun setOnItemClickListener(listener: ((view: View, items: List<ProductDetail>) -> Unit)?) {
        onItemClickListener = listener
    }

    /**
     * Rebinds the header and the first description item, because both take the flag in
     * onBindViewHolder.
     */
    fun setDescriptionExpanded(expand: Boolean) {
        descriptionExpanded = expand
        notifyItemChanged(items.indexOfFirst { it is ProductDetailDescriptionHeader })
        notifyItemChanged(items.indexOfFirst { it is ProductDetailDescription })
    }

    /**
     * Rebinds only the first buttons row, which is the row that receives mode.
     */
    fun setMode(favoriteAction: FavoriteAction) {
        mode = favoriteAction
        notifyItemChanged(items.indexOfFirst { it is ProductDetailButtons })
    }

    /**
     * Affects only rows bound after this call.
     */
    fun setOnUrlClickListener(listener: ((url: String) -> Unit)?) {
        onUrlClickListener = listener
    }

    fun setOnStoreClickListener(listener: ((item: ProductDetailStoreDetails) -> Unit)?) {
        onStoreClickListener = listener
    }

    /**
     * Example: old list [id 1, id 2] and new list [id 1, id 3], with id 1 unchanged. DiffUtil
     * keeps position 0, removes id 2 and inserts id 3, so only one row is rebound.
     */
    fun setItems(newItems: List<ProductDetail>) {

        // The diff is computed synchronously on the calling thread, comparing the current list
        // with the new one before the swap.
        val diffResult = if (items.isNotEmpty())
            DiffUtil.calculateDiff(ProductDetailsDiffCallback(items, newItems))
        else
            null

        // The swap must happen before dispatchUpdatesTo, so that the binds it triggers read the
        // new list.
        items = newItems

        // diffResult is null only when the old list was empty, and then the whole list is
        // refreshed instead.
        diffResult?.dispatchUpdatesTo(this)
            ?: notifyDataSetChanged()
    }
}
