/*
 * Binds one carousel item: header, background, retailer logo, a ViewPager2 of pages and a dot
 * indicator, with a fallback colour or string for each value. A PageAutoScroller is created only
 * when there is more than one page. Three things drive it: the shared touch listener, the pager's
 * page-change callback and the pause/resume lifecycle hooks. Each access goes through a safe call,
 * so a carousel that never got a scroller simply never auto-scrolls. bind must set up the pager
 * before the indicator, because the indicator depends on the adapter.
 */
package it.jalvatia.android.utils.domination

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import it.jalvatia.android.addon.contract.model.Domination
import it.jalvatia.android.addon.contract.model.DotIndicatorDomination
import it.jalvatia.android.addon.contract.model.PageDomination
import it.jalvatia.android.databinding.ItemDominationCarouselAddonBinding
import it.jalvatia.android.screen.domain.DimensionConverter
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.LifecycleAwareHolder
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.parseColorOr
import it.jalvatia.android.utils.viewability.ImpressionTracked
import it.evsaria.android.R

class DominationCarouselViewHolder(
    binding: ItemDominationCarouselAddonBinding,
    private val glide: RequestManager): RecyclerView.ViewHolder(binding.root), LifecycleAwareHolder,
    ImpressionTracked {
    override val containerView: View = itemView
    private var autoScroller: PageAutoScroller? = null
    private val dimensionConverter by lazy { DimensionConverter(binding.root.context) }
    private val carouselLayout by lazy { binding.dominationCarouselAddonLayout }
    private val header by lazy { binding.header }
    private val retailerLogo by lazy { binding.retailerLogo }
    private val viewPager by lazy { binding.viewPager }
    private val dotIndicator by lazy { binding.dotIndicator }

    /**
     * The lambdas read autoScroller at call time. So this listener, built once per holder,
     * controls whichever scroller the latest bind created.
     */
    private val touchListener =
        CarouselTouchListener(object : CarouselTouchListener.TouchCallback {
            override fun startAutoScroll() {
                autoScroller?.start()
            }

            override fun stopAutoScroll() {
                autoScroller?.stop()
            }

        }, {
            autoScroller?.stop()
        }, viewPager)

    init {
        // Keeps one page on each side of the current one laid out, so the neighbours pulled into
        // view by the transformer and the decoration are already drawn.
        viewPager.offscreenPageLimit = 1

        viewPager.setPageTransformer(pageTransformer(viewPager.context))
        viewPager.addItemDecoration(CarouselItemDecoration(viewPager.context))
    }

    fun bind(domination: Domination, listener: ComposedAdapter.ComposedItemListener) {
        // Stops the timer left from earlier data and zeroes its page counter before the holder
        // shows a new item.
        autoScroller?.reset()

        bindHeader(domination)

        carouselLayout.setOnTouchListener(touchListener)
        carouselLayout.setBackgroundColor(parseColorOr(domination.backgroundColor,
            ContextCompat.getColor(carouselLayout.context, R.color.neutral_medium_light_t1_a100)))

        loadRetailerLogo(domination.retailerLogo)
        // The order matters. bindIndicator sizes the dots from the adapter's item count, and
        // TabLayoutMediator requires the pager to have an adapter when it is attached.
        bindPager(domination.pages, domination.autoPlayTime, listener)
        bindIndicator(domination)
    }

    private fun bindIndicator(domination: Domination) {
        // With one page there is nothing to indicate. The dots are hidden and the pager gets a
        // bottom margin from the dimension resource instead.
        if (domination.pages.size > 1) {
            bindDotIndicator(domination.dotIndicator)
        } else {
            dotIndicator.hide()

            val layoutParams = viewPager.layoutParams as ViewGroup.MarginLayoutParams

            layoutParams.bottomMargin = dimensionConverter.convertDpToPx(pxToDp(viewPager.context,
                viewPager.context.resources.getDimension(R.dimen.domination_carousel_bottom_margin)))

            viewPager.layoutParams = layoutParams
        }
    }

    private fun bindHeader(domination: Domination) {
        // A null header text falls back to the default label string.
        header.text = domination.header.text ?: header.context.getText(R.string.domination_carousel_header_label)
        header.setTextColor(parseColorOr(domination.header.textColor,
            ContextCompat.getColor(header.context, R.color.neutral_dark_t1_a100)))
    }

    private fun bindPager(pages: List<PageDomination>, autoPlayTime: Int, listener: ComposedAdapter.ComposedItemListener) {
        val pager = viewPager

        // Example: three pages give a scroller over three pages that uses autoPlayTime. One page
        // creates none.
        if (pages.size > 1) {
            autoScroller = PageAutoScroller(viewPager, pages.size, autoPlayTime)
        }

        pager.adapter = DominationPagerAdapter(pages, glide, listener, touchListener)
        pager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

                // Idle and settling both restart the scroller, and only an active drag stops it.
                // start does nothing while already running, so repeated calls don't stack timers.
                if (state != ViewPager2.SCROLL_STATE_DRAGGING) {
                    autoScroller?.start()
                } else {
                    autoScroller?.stop()
                }
            }

            // Moves the scroller's counter to the page now shown, whether a swipe or the timer
            // moved it, so later ticks continue from that page.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                autoScroller?.start()
                autoScroller?.updateCurrentPage(position)
            }
        })
    }

    /**
     * Stopping here means no timer ticks post to the pager while the owner is paused. onResume
     * starts a fresh timer.
     */
    override fun onPause() {
        autoScroller?.stop()
    }

    override fun onResume() {
        autoScroller?.start()
    }

    private fun bindDotIndicator(domination: DotIndicatorDomination) {
        // The strip is one dot wide per page and one dot high. For example, 4 pages with a 12px
        // dot give a 48 × 12 strip.
        sizeDotIndicator(dotIndicator, viewPager.adapter?.itemCount ?: 0)

        // Every tab starts as the default dot tinted with the default colour. Later selection
        // changes are handled by DotIndicatorTabListener.
        TabLayoutMediator(dotIndicator, viewPager) { tab, _
            ->
            setTabDot(
                tab,
                R.drawable.default_dot,
                parseColorOr(domination.dotDefaultColor, ContextCompat.getColor(viewPager.context, R.color.neutral_dark_t1_a60))
            )

            // The tab's parent is the TabLayout itself, so this registers on dotIndicator once for
            // each tab the mediator creates.
            tab?.parent?.addOnTabSelectedListener(DotIndicatorTabListener(this, domination))
        }.attach()
    }

    private fun sizeDotIndicator(layout: TabLayout, count: Int) {
        val layoutParams = layout.layoutParams

        val dpSize = pxToDp(layout.context,
            layout.context.resources.getDimension(R.dimen.domination_carousel_margin_dot))

        layoutParams.width = count * dimensionConverter.convertDpToPx(dpSize)
        layoutParams.height = dimensionConverter.convertDpToPx(dpSize)

        layout.layoutParams = layoutParams
    }

    private fun setTabDot(tab: TabLayout.Tab?, drawableRes: Int, color: Int) {
        val drawable = AppCompatResources.getDrawable(dotIndicator.context, drawableRes)

        // The tint goes on the wrapped copy. If the resource can't be loaded, the tab keeps its
        // current background.
        drawable?.let {
            val wrapped = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(wrapped, color)

            tab?.view?.background = wrapped
        }
    }

    /**
     * Swaps a tab between the selected dot and the default dot, each with its own colour and
     * fallback. Reselecting the current tab changes nothing.
     */
    private class DotIndicatorTabListener(
        private val owner: DominationCarouselViewHolder,
        private val domination: DotIndicatorDomination): TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            owner.setTabDot(
                tab,
                R.drawable.selected_dot,
                parseColorOr(domination.dotActiveColor, ContextCompat.getColor(owner.viewPager.context, R.color.primary_t1_a100)))
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            owner.setTabDot(
                tab,
                R.drawable.default_dot,
                parseColorOr(domination.dotDefaultColor, ContextCompat.getColor(owner.viewPager.context, R.color.neutral_dark_t1_a60)))
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            // Do nothing
        }
    }

    private fun loadRetailerLogo(url: String?) {
        // With no logo URL, the header is hidden along with the logo, so the header only ever
        // shows next to a logo.
        if (url == null) {
            hideHeaderAndLogo()

            return
        }

        glide.asBitmap().load(url).downsample(DownsampleStrategy.d).
            placeholder(R.drawable.icon_siri_placeholder).listener(object: RequestListener<Bitmap> {
            override fun onResourceReady(
                resource: Bitmap,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean): Boolean {
                // False leaves it to Glide to put the bitmap into retailerLogo.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean): Boolean {
                // A failed logo load hides the header too, the same as a missing URL.
                hideHeaderAndLogo()

                return false
            }
        }).into(retailerLogo)
    }

    private fun hideHeaderAndLogo() {
        retailerLogo.hide()
        header.hide()
    }
}
