/*
 * Shows a cut-out image of a shopping list item and lets the user share it. When the item has no
 * tag, it also lets the user type a description and an amount field prefixed with a currency
 * symbol, then save. Intent extras for item, flyer, tag and screenshot origin are read lazily
 * under the ExtraKeys names, and the item id also seeds the ShoppingListViewModel. That view model
 * loads the image path, records close, share and save actions, and emits events, and any event
 * closes the screen. View getters read the binding created in onCreate, so they must not be
 * touched before it.
 */
package it.jalvatia.android.ui.shoppinglist

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.melretec.core.CountryCodes
import it.jalvatia.android.databinding.ActivityCutOutBinding
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.ui.common.customviews.edittext.prefixsuffix.PrefixSuffixEditText
import it.jalvatia.android.ui.shoppinglist.viewmodel.ShoppingListViewModel
import it.jalvatia.android.ui.shoppinglist.viewmodel.ShoppingListViewModel.ShoppingListEvent
import it.jalvatia.android.ui.shoppinglist.viewmodel.ShoppingListViewModelFactory
import it.jalvatia.android.utils.BitmapUtils
import it.jalvatia.android.utils.ext.MainButtonStyle
import it.jalvatia.android.utils.ext.TranslucentButtonStyle
import it.jalvatia.android.utils.ext.applyButtonStyle
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.overrideTransition
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.image.data.CacheType
import it.jalvatia.android.utils.image.domain.ContentUriResolver
import it.jalvatia.android.utils.image.domain.ImageCache
import it.jalvatia.android.utils.image.domain.ImageRepository
import it.jalvatia.android.utils.intent.IntentHelper
import it.evsaria.android.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The activity is itself the TextWatcher for both editor fields, so one onTextChanged serves
 * either field.
 */
class CutOutActivity : BaseCutOutActivity(), TextWatcher {

    @Inject
    lateinit var imageCache: ImageCache

    @Inject
    lateinit var contentUriResolver: ContentUriResolver

    @Inject
    lateinit var imageRepository: ImageRepository

    /**
     * Stays null until onCreate inflates it; every lazy view below dereferences it with !!, so any
     * access before then throws.
     */
    private var binding: ActivityCutOutBinding? = null

    private val cutOutImage: ImageView by lazy {
        binding!!.cutOutImage
    }

    private val closeButton: ImageView by lazy {
        binding!!.closeButton
    }

    private val titleView: TextView by lazy {
        binding!!.title
    }

    private val shareButton: Button by lazy {
        binding!!.shareButton
    }

    private val editorLayout: LinearLayout by lazy {
        binding!!.editor.root
    }

    private val descriptionEditText: EditText by lazy {
        binding!!.editor.descriptionEditText
    }

    private val prefixEditText: PrefixSuffixEditText by lazy {
        binding!!.editor.prefixEditText
    }

    private val saveButton: AppCompatButton by lazy {
        binding!!.editor.saveButton
    }

    private val prefixUnderline: View by lazy {
        binding!!.editor.prefixUnderline
    }

    private val descriptionUnderline: View by lazy {
        binding!!.editor.descriptionUnderline
    }

    /**
     * Falls back to -1 when the extra is absent; the value is handed to the view model factory as
     * is.
     */
    private val itemId: Long by lazy {
        intent.getLongExtra(itemIdKey(), -1L)
    }

    private val flyerId: Int by lazy { intent.getIntExtra(flyerIdKey(), -1) }
    private val hasTag: Boolean by lazy { intent.getBooleanExtra(hasTagKey(), false) }
    private val isFromDeviceScreenshot: Boolean by lazy {
        intent.getBooleanExtra(
            isFromDeviceScreenshotKey(),
            false
        )
    }

    /**
     * The factory needs itemId, so building the view model also reads the item id extra.
     */
    private val viewModel: ShoppingListViewModel by viewModels {
        ShoppingListViewModelFactory(itemId, imageRepository)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCutOutBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // These steps use the lazy views, so they must stay after setContentView; setupContent
        // attaches the text listeners that later drive the save button.
        loadThumbnail()
        observeEvents()
        setupListeners()
        setupContent()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so returning to the screen reports it again.
        viewModel.onScreenStarted(flyerId, hasTag, isFromDeviceScreenshot)
    }

    override fun onBackPressed() {
        // Routes back presses through closeScreen so they get the same fade-out as the close
        // button.
        closeScreen()
    }

    override fun provideScreenTracker(): ScreenTracker {
        return viewModel
    }

    private fun createShareUri(itemImage: ImageView): Uri? {
        // When no bitmap comes back, nothing is cached and the result is a null Uri, which the
        // share button still passes on.
        val screenshotBitmap = BitmapUtils.captureView(itemImage, 0)
        return if (screenshotBitmap != null) {
            // The bitmap is stored and then resolved under the same memory cache type with the
            // item id as key, e.g. item 42 uses "42" for both calls; the two calls must keep
            // matching.
            imageCache.store(
                CacheType.Memory,
                itemId.toString(),
                screenshotBitmap
            )
            contentUriResolver.resolve(CacheType.Memory, itemId.toString())
        } else {
            null
        }

    }

    private fun closeScreen() {
        finish()
        // Set right after finish, with no enter animation and a fade for the closing screen.
        overrideTransition(enterAnim = 0, exitAnim = android.R.anim.fade_out)
    }

    private fun loadThumbnail() {
        lifecycleScope.launch {
            // A failed result or a null path ends the coroutine without touching the image.
            val path = viewModel.getCutOutImagePath().getOrNull() ?: return@launch
            Glide.with(this@CutOutActivity)
                .load(path)
                .placeholder(R.drawable.memo_thumbnail_placeholder)
                .error(R.drawable.memo_thumbnail_placeholder)
                .into(cutOutImage)
        }
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            viewModel.getEvents()
                .collect { event ->
                    closeScreen()
                    if (event is ShoppingListEvent.Action) {
                        event.perform()
                    }
                }
        }
    }

    private fun showTitleOnly() {
        editorLayout.hide()
        titleView.show()
    }

    private fun showEditor() {
        titleView.hide()
        editorLayout.show()
        // Save is wired only in editor mode; onSaveClicked is reported first, then the prefix
        // field text goes in as the second argument to saveItem.
        saveButton.setOnClickListener {
            val description = descriptionEditText.text.toString()
            val suffix = prefixEditText.text.toString()
            viewModel.onSaveClicked(flyerId, isFromDeviceScreenshot)
            viewModel.saveItem(description, suffix)
        }

        // The prefix is the currency symbol for the locale's country, or empty when no country is
        // set.
        prefixEditText.setPrefix(getLocaleManager().getCountry()?.let { CountryCodes.getCurrencySymbol(it) }.orEmpty())
        prefixEditText.addTextChangedListener(this)
        prefixEditText.setOnFocusChangeListener { _, hasFocus -> setUnderlineColor(prefixUnderline, hasFocus) }

        descriptionEditText.addTextChangedListener(this)
        descriptionEditText.setOnFocusChangeListener { _, hasFocus ->
            setUnderlineColor(
                descriptionUnderline,
                hasFocus
            )
        }
    }

    private fun setupContent() {
        // A tagged item shows only the title; an untagged one gets the editor.
        if (hasTag) showTitleOnly() else showEditor()
    }

    private fun setupListeners() {
        closeButton.setOnClickListener {
            viewModel.onCloseClicked()
            closeScreen()
        }

        shareButton.setOnClickListener {
            val shareUri = createShareUri(cutOutImage)
            // Subject and text are empty, so only the image, when present, is shared.
            IntentHelper.startShareChooser(this, subject = "", text = "", imageUri = shareUri)
            viewModel.onShareClicked(
                flyerId,
                hasTag,
                isFromDeviceScreenshot
            )
        }
    }

    private fun setUnderlineColor(it: View, hasFocus: Boolean) {
        if (hasFocus) {
            // A focused field's underline takes the primary colour; otherwise it takes the neutral
            // one.
            it.setBackgroundColor(ContextCompat.getColor(this, R.color.primary_t1_a100))
        } else {
            it.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.neutral_medium_dark_t1_a100
                )
            )
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    /**
     * A change in either field re-evaluates both the save button and the prefix colour, since the
     * button depends on both fields.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updateSaveButton()
        updatePrefixColor()
    }

    override fun afterTextChanged(s: Editable?) = Unit

    private fun updatePrefixColor() {
        // Text that is only whitespace counts as blank, so the prefix stays in the blank-state
        // colour.
        val color = if (!prefixEditText.text.isNullOrBlank()) {
            ContextCompat.getColor(this, R.color.neutral_medium_light_t1_a100)
        } else {
            ContextCompat.getColor(this, R.color.neutral_medium_light_t1_a60)
        }
        prefixEditText.setPrefixSuffixColor(color)
    }

    // The save button is enabled as soon as either field has text.
    private fun updateSaveButton() {
        // Whitespace-only text counts as empty. This runs only from onTextChanged, so before the
        // first edit the button keeps the state the layout gives it.
        if (prefixEditText.text.isNullOrBlank() && descriptionEditText.text.isNullOrBlank()) {
            saveButton.applyButtonStyle(TranslucentButtonStyle)
            saveButton.isEnabled = false
        } else {
            saveButton.applyButtonStyle(MainButtonStyle)
            saveButton.isEnabled = true
        }
    }

    companion object ExtraKeys {
        /**
         * Keys are prefixed with the class's canonical name, e.g. the item id key is
         * it.jalvatia.android.ui.shoppinglist.CutOutActivity.item_id. Callers must build intents
         * with these accessors for the lookups above to match.
         */
        private val CLASS_NAME = CutOutActivity::class.java.canonicalName
        private val ITEM_ID_KEY = "$CLASS_NAME.item_id"
        private val FLYER_ID_KEY = "$CLASS_NAME.flyer_id"
        private val HAS_TAG_KEY = "$CLASS_NAME.has_tag"
        private val IS_FROM_DEVICE_SCREENSHOT_KEY = "$CLASS_NAME.isFromDeviceScreenshot"

        fun flyerIdKey() = FLYER_ID_KEY
        fun hasTagKey() = HAS_TAG_KEY
        fun itemIdKey() = ITEM_ID_KEY
        fun isFromDeviceScreenshotKey() = IS_FROM_DEVICE_SCREENSHOT_KEY
    }
}
