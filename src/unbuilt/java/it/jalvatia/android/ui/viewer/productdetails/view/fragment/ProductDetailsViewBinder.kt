/*
 * Drives the product preview sheet's views from view-model state and bottom-sheet events. render
 * switches between the empty, error and content layouts. For content it loads the image, fills the
 * name, prices and sale badge, wires the action and favorite buttons, and fills a horizontal
 * variant list. setSheetState swaps the collapsed and expanded layouts after a delay and pauses or
 * resumes video in the shared adapter. Slide events fade those layouts only after a sheet state
 * has been set.
 */
package it.jalvatia.android.ui.viewer.productdetails.view.fragment

import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.melretec.sftracker.dvc.session.identifiers.ProductPreviewSessionIdentifier
import it.jalvatia.android.databinding.ProductDetailsFragmentBinding
import it.jalvatia.android.ui.base.activity.web.TagWebViewActivity
import it.jalvatia.android.ui.base.activity.web.WebViewActivityBuilder
import it.jalvatia.android.ui.viewer.productdetails.adapter.ProductDetailsAdapter
import it.jalvatia.android.ui.viewer.productdetails.adapter.ProductDetailsAdapter2
import it.jalvatia.android.ui.viewer.productdetails.model.CallStoreButton
import it.jalvatia.android.ui.viewer.productdetails.model.MoreButton2
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailsMode
import it.jalvatia.android.ui.viewer.productdetails.util.ProductDetailsTextUtils
import it.jalvatia.android.ui.viewer.productdetails.viewmodel.fragment.FavoriteAction
import it.jalvatia.android.ui.viewer.productdetails.viewmodel.fragment.ProductDetailsViewModel
import it.jalvatia.android.ui.viewer.productdetails.viewmodel.fragment.ProductPreviewState
import it.jalvatia.android.ui.viewer.productdetails.viewmodel.fragment.ProductPreviewValue
import it.jalvatia.android.ui.viewer.shared.action.BottomSheetSlideEvent
import it.jalvatia.android.ui.viewer.shared.action.BottomSheetState
import it.jalvatia.android.utils.ext.MainButtonStyle
import it.jalvatia.android.utils.ext.OutlinedButtonStyle
import it.jalvatia.android.utils.ext.applyButtonStyle
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.intent.IntentHelper
import it.evsaria.android.R

internal class ProductDetailsViewBinder(
  private val binding: ProductDetailsFragmentBinding,
  private val requestManager: RequestManager,
  private val viewModel: ProductDetailsViewModel,
  private val adapter: ProductDetailsAdapter2
) {
  /**
   * Holds the last sheet state applied. It stays null until setSheetState is first called, and
   * onSlideEvent ignores events while it is null.
   */
  private var sheetState: BottomSheetState? = null
  private val collapsedLayout by lazy {
    binding.collapsedLayout
  }
  private val expandedLayout by lazy {
    binding.expandedLayout
  }
  private val imageView by lazy {
    binding.imageView
  }
  private val nameView by lazy {
    binding.nameView
  }
  private val priceView by lazy {
    binding.priceView
  }
  /**
   * The badge background here and the strike-through flag below are set once, on first access, so
   * every later bind keeps them.
   */
  private val subtitleView by lazy {
    binding.subtitle.root.apply {
      setBackgroundResource(R.drawable.background_badge_05)
    }

  }
  private val oldPriceView by lazy {
    binding.oldPriceView.apply {
      paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
  }
  private val containerLayout by lazy {
    binding.containerLayout
  }
  private val descriptionView by lazy {
    binding.description
  }
  private val frameLayout by lazy {
    binding.frame.root
  }

  private val primaryButton by lazy {
    binding.primaryButton
  }

  private val favoriteButton by lazy {
    binding.favoriteButton
  }

  private val recyclerView by lazy {
    binding.preview.recyclerView
  }

  /**
   * Created on first use and then reused, so each Content render refills this same preview
   * adapter.
   */
  private val previewAdapter by lazy {
    ProductDetailsAdapter(ProductDetailsMode.PREVIEW, recyclerView, viewModel)
  }

  /**
   * Render the state of the view
   */
  private fun renderState(state: ProductPreviewState) {
    // Each branch sets all three of container, frame and description, so a switch of state never
    // leaves two of them visible. Content binds every child before it reveals the container.
    when (state) {
      ProductPreviewState.Empty -> {
        containerLayout?.hide()
        frameLayout.hide()
        descriptionView?.show()
      }

      ProductPreviewState.Error -> {
        descriptionView?.hide()
        containerLayout?.hide()
        frameLayout.show()
      }

      is ProductPreviewState.Content -> {
        loadImage(state.productPreviewValue.image)
        bindProductInfo(state.productPreviewValue)
        bindActionButtons(
          state.productPreviewValue.moreButton,
          state.productPreviewValue.callStoreButton
        )
        bindFavoriteButton()
        setupRecycler(state)
        descriptionView?.hide()
        frameLayout.hide()
        containerLayout?.show()
      }
    }
  }

  private fun setupRecycler(state: ProductPreviewState.Content) {
    recyclerView.apply {
      // A new horizontal layout manager and the same adapter are assigned on every Content render.
      // An empty variant list hides the list without clearing items the adapter received earlier.
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      adapter = previewAdapter
      if (state.productPreviewValue.listOfVariant.isEmpty()) {
        recyclerView.hide()
      } else {
        previewAdapter.updateItems(state.productPreviewValue.listOfVariant)
        recyclerView.show()
      }
    }
  }

  private fun bindActionButtons(
    moreButton: MoreButton2?,
    callStoreButton: CallStoreButton?
  ) {
    // The call-store button takes priority; the more button uses the same primaryButton only when
    // the call-store data is not valid. When neither is valid no branch runs, so the button keeps
    // whatever text, listener and visibility it had before.
    val hasSecondaryAction = ProductDetailsTextUtils.hasValidSecondaryAction(moreButton)
    when {
      ProductDetailsTextUtils.hasValidPrimaryAction(callStoreButton) ->
        callStoreButton?.let { button ->
          primaryButton?.apply {
            text = button.label
            applyButtonStyle(MainButtonStyle)
            setOnClickListener {
              openPrimaryAction(this.context, button)
            }
            show()
          }
        }

      hasSecondaryAction ->
        moreButton?.let { button ->
          primaryButton?.apply {
            text = button.label
            applyButtonStyle(MainButtonStyle)
            setOnClickListener {
              openSecondaryLink(this.context, button)
            }
            show()
          }
        }
    }
  }

  private fun bindFavoriteButton() {
    // Only the style and click handler are set here; the label and icon come from
    // updateFavoriteButton.
    favoriteButton?.apply {
      applyButtonStyle(OutlinedButtonStyle)
      setOnClickListener {
        viewModel.toggleFavorite()
      }
    }
  }

  /**
   * Load image from url
   */
  private fun loadImage(url: String?) {
    // A null url loads the placeholder drawable instead. An empty string is not null, so it is
    // passed to Glide as is. Either request cross-fades over 375 ms.
    imageView?.apply {
      (if (url != null) {
        requestManager.load(url)
      } else {
        requestManager.load(
          AppCompatResources.getDrawable(
            context,
            R.drawable.flyer_gib_placeholder
          )
        )
      }).transition(DrawableTransitionOptions.withCrossFade(375))
        .into(this)
    }
  }

  /**
   * Bind name, price, pricePrefix and sale
   */
  private fun bindProductInfo(productPreview: ProductPreviewValue) {
    nameView?.text = productPreview.title

    // An amount of exactly 0.0 counts as no price, so only the prefix and suffix reach the label.
    // Example: amount 0.0, prefix "from" and suffix null give "from", which is shown; with all
    // three missing the label is "" and the view is hidden.
    val effectivePrice = productPreview.price
      ?.takeIf { it.amount != 0.0 }
      ?.text
      .orEmpty()

    priceView?.apply {
      val label = ProductDetailsTextUtils.buildPriceLabel(
        price = effectivePrice,
        prefix = productPreview.pricePrefix,
        suffix = productPreview.priceSuffix
      )

      if (label.isEmpty()) {
        hide()
      } else {
        text = label
        show()
      }
    }

    val oldPrice = productPreview.originalPrice
    oldPriceView?.apply {
      val oldPriceText = oldPrice?.text
      // The old price is shown only when it exists, has a non-zero amount and has non-empty text.
      // Otherwise the view is hidden, so a value from an earlier bind does not stay on screen.
      if (oldPrice != null && oldPrice.amount != 0.0 && !oldPriceText.isNullOrEmpty()) {
        text = oldPriceText
        show()
      } else {
        hide()
      }
    }

    subtitleView?.apply {
      if (productPreview.sale.isNullOrEmpty()) {
        hide()
      } else {
        text = productPreview.sale
        show()
      }
    }
  }

  private fun applySlideEvent(event: BottomSheetSlideEvent) {
    // An expanded-alpha event shows the collapsed layout at the event's alpha and hides the
    // expanded one; a collapsed-alpha event does the reverse, and a reset hides both.
    when (event) {
      is BottomSheetSlideEvent.SlideAlphaExpanded -> {
        expandedLayout?.hide()
        collapsedLayout?.apply {
          alpha = event.alpha
          show()
        }
      }

      is BottomSheetSlideEvent.SlideAlphaCollapsed -> {
        collapsedLayout?.hide()
        expandedLayout?.apply {
          alpha = event.alpha
          show()
        }
      }

      BottomSheetSlideEvent.SlideReset -> {
        collapsedLayout?.hide()
        expandedLayout?.hide()
      }
    }
  }

  private fun animateSheetState(state: BottomSheetState) {
    // The visibility switch runs 200 ms later on the main thread. Posts are never cancelled, so
    // quick state changes each run in posting order, and the last one decides the final layout.
    Handler(Looper.getMainLooper()).postDelayed(
      {
        applySheetStateVisibility(state)
      },
      200
    )
  }

  private fun applySheetStateVisibility(state: BottomSheetState) {
    when (state) {
      BottomSheetState.COLLAPSED -> {
        collapsedLayout?.show()
        expandedLayout?.hide()
      }

      BottomSheetState.EXPANDED -> {
        expandedLayout?.show()
        collapsedLayout?.hide()
      }
    }
  }

  fun render(state: ProductPreviewState) {
    renderState(state)
  }

  fun openPrimaryAction(context: Context, callStoreButton: CallStoreButton) {
    // The view model is notified before the dialer opens with the button's phone number.
    viewModel.onCallStoreClicked(callStoreButton)
    IntentHelper.openDialer(context, callStoreButton.phoneNumber)
  }

  fun setSheetState(state: BottomSheetState) {
    // Only a change of state schedules a visibility switch. Video, however, is stopped on every
    // collapsed call and resumed on every expanded call, repeated calls included.
    if (sheetState != state) {
      sheetState = state
      animateSheetState(state)
    }
    when (state) {
      BottomSheetState.COLLAPSED -> {
        adapter.stopVideoPlayer()
      }

      BottomSheetState.EXPANDED -> {
        adapter.resumeVideoPlayer()
      }
    }
  }

  fun onSlideEvent(event: BottomSheetSlideEvent) {
    if (sheetState == null) return
    applySlideEvent(event)
  }

  fun updateFavoriteButton(action: FavoriteAction) {
    favoriteButton?.apply {
      // offerAvailableInStore is fixed to true, so this always picks the preview strings from
      // getFavoriteButtonText.
      setText(
        ProductDetailsTextUtils.getFavoriteButtonText(
          action = action,
          offerAvailableInStore = true
        )
      )
      when (action) {
        FavoriteAction.SAVE -> {
          AppCompatResources.getDrawable(
            context, R.drawable.icon_mylist
          )?.apply {
            // mutate gives this drawable its own state, so the tint does not spread to other uses
            // of the same icon resource.
            this.mutate().setTint(
              getColor(context, R.color.icon_color)
            )
            setCompoundDrawablesRelativeWithIntrinsicBounds(this, null, null, null)
          }
        }

        FavoriteAction.REMOVE -> {
          // Zero resource ids clear all four compound drawables, removing the icon set by the SAVE
          // branch.
          setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
      }
    }
  }

  fun openSecondaryLink(context: Context, moreButton: MoreButton2) {
    viewModel.onMoreButtonClicked(moreButton)
    // The click is reported even when url is null, but the web view opens only for a non-null url.
    // Buttons bound through bindActionButtons always have a non-empty one.
    moreButton.url
      ?.let { url ->
        WebViewActivityBuilder()
          .withContext(context)
          .forActivity(TagWebViewActivity::class.java)
          .withUrl(url)
          .withEnterAnim(R.anim.anim_slide_in_bottom)
          .withExitAnim(R.anim.anim_slide_out_bottom)
          .withSessionId(ProductPreviewSessionIdentifier)
          .prepareExtras()
          .start()
      }
  }
}
