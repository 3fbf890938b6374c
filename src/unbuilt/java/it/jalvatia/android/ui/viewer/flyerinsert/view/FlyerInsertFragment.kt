/*
 * Shows one flyer insert: a logo, a title, a description, a cover image and a styled action
 * button, or a placeholder when nothing has loaded. The fragment takes the origin flyer id and the
 * FlyerInsert from the arguments that newInstance fills. It passes the insert to
 * FlyerInsertViewModel and binds each loaded state it collects. Once an insert is bound, the
 * fragment collects click actions from the view model and opens the button's link in a browser, an
 * in-app web view or a deep link. After each action it notifies the activity-scoped
 * SharedFlyerViewModel.
 */
package it.jalvatia.android.ui.viewer.flyerinsert.view

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import it.jalvatia.android.data.model.flyerinsert.FlyerInsert
import it.jalvatia.android.data.model.flyerinsert.FlyerInsertButton
import it.jalvatia.android.data.model.flyerinsert.FlyerInsertClickAction
import it.jalvatia.android.databinding.FlyerInsertBinding
import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.ui.base.activity.web.DCWebViewActivity
import it.jalvatia.android.ui.base.activity.web.WebViewActivityBuilder
import it.jalvatia.android.ui.launchers.deeplinks.DeepLinkIntentBuilder
import it.jalvatia.android.ui.viewer.flyerinsert.viewmodel.FlyerInsertViewModel
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedFlyerViewModel
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedViewModelHelper
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerViewModel
import it.jalvatia.android.utils.ext.parseColorOr
import it.jalvatia.android.utils.intent.IntentHelper
import it.evsaria.android.R
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.dvc.session.identifiers.PrevEventId
import it.jalvatia.android.handler.tagging.TaggingHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class FlyerInsertFragment : BaseFragment(){

    //region INJECTION
    @Inject lateinit var screenSource: DisplayInfoSource
    /**
     * Besides its other uses, this handler is passed into the factory for the shared view model,
     * so injection must finish before that view model is first read.
     */
    @Inject lateinit var taggingHandler: TaggingHandler
    @Inject lateinit var positionProvider: PositionProvider
    //endregion

    @Inject lateinit var screenInfo: TabletDetector

    //region Views
    private var binding: FlyerInsertBinding? = null
    /**
     * Each view reads binding on first access and then keeps that reference, so none of them may
     * be touched before onCreateView assigns binding.
     */
    private val containerLayout: LinearLayout by lazy { binding!!.insertContainer }
    private val logoImage: ImageView by lazy { binding!!.insertLogo }
    private val titleView: TextView by lazy { binding!!.insertTitle }
    private val coverImage: ImageView by lazy { binding!!.insertCover }
    private val placeholderImage: ImageView by lazy { binding!!.insertPlaceholder }
    private val descriptionView: TextView by lazy { binding!!.insertDescription }
    private val actionButton: AppCompatButton by lazy { binding!!.insertButton }
    private val secondaryButton: AppCompatButton by lazy { binding!!.insertButton }

    /**
     * Glide.with(this) ties the image requests to this fragment's lifecycle.
     */
    private val requestManager: RequestManager by lazy { Glide.with(this) }
    //endregion

    //region Arguments
    private var originId: Int? = null

    //endregion

    //region Optional
    private var flyerInsert: FlyerInsert? = null
    //endregion

    //region ViewModel
    private val viewModel: FlyerInsertViewModel by run {

        // The owner is the fragment itself, so this view model lives in the fragment's own
        // ViewModelStore.
        val owner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { this }
        val viewModelClass = FlyerInsertViewModel::class

        // The extras and factory fall back to empty extras and the fragment's default factory when
        // the owner does not implement HasDefaultViewModelProviderFactory.
        createViewModelLazy(
                viewModelClass,
                { owner.viewModelStore  },
                { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
                { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory }
        )
    }
    /**
     * The store and extras come from the host activity, so every fragment in that activity that
     * scopes the same way gets one shared instance.
     */
    private val sharedViewModel: SharedFlyerViewModel by run {

        val ownerProducer = { requireActivity() }
        val factoryProducer = { createViewModelFactory() }

        createViewModelLazy(
            SharedFlyerViewModel::class,
            { ownerProducer.invoke().viewModelStore },
            { ownerProducer.invoke().defaultViewModelCreationExtras },
            factoryProducer
        )

    }

    /**
     * Builds the factory from the injected fields and the host activity, so requireActivity throws
     * if the fragment is not attached.
     */
    private fun createViewModelFactory() = ViewerViewModel(
        application = SharedViewModelHelper.getApplication(),
        positionProvider = positionProvider,
        displayInfoSource = screenSource,
        trackingHandler = taggingHandler,
        screen = screenInfo,
        activity = requireActivity()
    )
    //endregion

    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FlyerInsertBinding.inflate(inflater, container, false)
        // Bundle.getInt returns 0 for a missing key, so originId is null only when the fragment
        // has no arguments at all.
        originId = arguments?.getInt(FLYER_ID_KEY)
        flyerInsert = arguments?.let {

            // From API 33 the typed overload is used; older releases use the untyped call, and the
            // result is cast afterwards.
            val data = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                it.getParcelable(FLYER_INSERT_DATA_KEY, FlyerInsert::class.java)
            }else it.getParcelable<Parcelable>(FLYER_INSERT_DATA_KEY)

            // The safe cast leaves flyerInsert null when the stored value is missing or of another
            // type.
            data as? FlyerInsert
        }

        // The collector is launched before loadInsert is called, so it is already running when the
        // load begins.
        lifecycleScope.launch {
            viewModel.uiState.collect(InsertStateCollector())
        }

        viewModel.loadInsert(flyerInsert)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding keeps the fragment from holding the view hierarchy once that
        // hierarchy is destroyed.
        binding = null
    }
    //endregion

    //region Internal methods
    private fun bindInsert(insert: FlyerInsert) {

        titleView.text = insert.title
        descriptionView.text = insert.description

        // first() throws NoSuchElementException on an empty list, so every insert needs at least
        // one logo asset and one cover asset.
        requestManager.asBitmap()
                .load(insert.logoAssets.first().url)
                .into(logoImage)

        requestManager.asBitmap()
                .load(insert.coverAssets.first().url)
                .H0(object : RequestListener<Bitmap> {
                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        showCover()
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        hideCover()
                        return false
                    }

                })
                .into(coverImage)

        val button = insert.button

        actionButton.run {
            text = button.text

            // A GradientDrawable background keeps its shape and only has its fill recoloured; any
            // other background is replaced with the main button drawable.
            val shape = background as? GradientDrawable

            if(shape != null){
                // When the insert's colour cannot be used, the fallback passed to parseColorOr is
                // the primary theme colour; the text colour below falls back to the light neutral
                // colour in the same way.
                shape.setColor(button.backgroundColor.parseColorOr(ContextCompat.getColor(context, R.color.primary_t1_a100)))
            }else{
                setBackgroundResource(R.drawable.button_background_main)
            }

            setTextColor(button.textColor.parseColorOr(ContextCompat.getColor(context, R.color.neutral_light_t1_a100)))

            visibility = View.VISIBLE
        }

        // The collector started here captures this insert's id and button, so every action it
        // handles uses them.
        collectButtonActions(insert.id, button)

        // A tap anywhere on the container reports the origin id and the insert to the view model.
        containerLayout.setOnClickListener {
            viewModel.onInsertClick(quid = originId, insert = insert)
        }

        secondaryButton.visibility = View.VISIBLE
    }

    /**
     * Opens the deep link with fade animations and adds the insert id and origin id as extras; the
     * origin id becomes -1 when it is null.
     */
    private fun launchDeeplink(insertId: String, deeplink: String) {

        context?.let {
            DeepLinkIntentBuilder()
                    .setContext(it)
                    .setUri(Uri.parse(deeplink))
                    .setExtras(Bundle().apply {
                        putString("LandingFlyerActivity.flyerInsertId", insertId)
                        putInt("LandingFlyerActivity.flyerOriginId", originId ?: -1)
                    })
                    .setTracker(PrevEventId)
                    .withCustomAnimations()
                    .setEnterAnimation(android.R.anim.fade_in)
                    .setExitAnimation(android.R.anim.fade_out)
                    .build()
                    .start()
        }
    }

    private fun launchExternal(link: String) {
        // requireContext throws if the fragment is detached, unlike the context?.let guard used by
        // the other launchers.
        IntentHelper.openUrl(requireContext(), link)
    }

    /**
     * Opens the link inside the app's own web view activity and does nothing when there is no
     * context.
     */
    private fun launchInternal(link: String) {

        context?.let {
            WebViewActivityBuilder()
                    .setContext(it)
                    .setTracker(PrevEventId)
                    .setActivityClass(DCWebViewActivity::class.java)
                    .setUrl(link)
                    .build()
                    .start()
        }
    }

    private fun collectButtonActions(insertId: String, button: FlyerInsertButton) {

        lifecycleScope.launch {
            viewModel.clickAction.collect(ClickActionCollector(button, insertId))
        }
    }

    /**
     * INVISIBLE keeps the cover's layout space, and the placeholder takes its place.
     */
    private fun hideCover() {
        coverImage.visibility = View.INVISIBLE
        showPlaceholder()
    }

    private fun showCover() {
        coverImage.visibility = View.VISIBLE
        // GONE removes the placeholder from layout once a real cover is shown.
        placeholderImage.visibility = View.GONE
    }

    private fun showPlaceholder() {
        // requireContext throws when the fragment is detached.
        placeholderImage.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.icon_no_media))
        placeholderImage.visibility = View.VISIBLE
    }
    //endregion

    override fun trackInsertView() {
        super.trackInsertView()
        // flyerInsert may be null here if the arguments held no insert.
        viewModel.onInsertViewed(quid = originId, insert = flyerInsert)
    }

    //region Inner classes
    private inner class InsertStateCollector : FlowCollector<FlyerInsertViewModel.UiState>{

        override suspend fun emit(value: FlyerInsertViewModel.UiState) {
            handleState(value)
        }

        private fun handleState(value: FlyerInsertViewModel.UiState) {

            // Any state other than UiStateLoaded, whatever its kind, shows the placeholder and
            // binds nothing.
            if(value is FlyerInsertViewModel.UiState.UiStateLoaded){
                bindInsert(value.insert)
            }else{
                showPlaceholder()
            }
        }
    }

    private inner class ClickActionCollector(private val button: FlyerInsertButton, private val insertId: String) : FlowCollector<FlyerInsertClickAction>{
        override suspend fun emit(value: FlyerInsertClickAction) {
            handleClickAction(value)
        }

        /**
         * Each action is resolved against the button captured at bind time. For example,
         * LAUNCH_INTERNAL_LINK opens button.link in the web view.
         */
        private suspend fun handleClickAction(action: FlyerInsertClickAction){
            when(action){
                FlyerInsertClickAction.LAUNCH_EXTERNAL_LINK -> {
                    launchExternal(button.link)
                }

                FlyerInsertClickAction.LAUNCH_INTERNAL_LINK -> {
                    launchInternal(button.link)
                }

                FlyerInsertClickAction.LAUNCH_DEEPLINK -> {
                    // This branch requires the button to carry a deeplink, and the insert id is
                    // passed along as an intent extra.
                    launchDeeplink(insertId, button.deeplink!!)
                }

                else -> {}
            }

            // The shared view model is notified after each emitted action, including those the
            // else branch ignores.
            sharedViewModel.onFlyerInsertActionHandled()
        }
    }
    //endregion

    companion object{
        /**
         * Prefixing the argument keys with the canonical class name keeps them from clashing with
         * other keys in the same bundle.
         */
        private val CLASS_NAME = FlyerInsertFragment::class.java.canonicalName
        private val FLYER_ID_KEY = "$CLASS_NAME.flyer_id"
        private val FLYER_INSERT_DATA_KEY = "$CLASS_NAME.flyer_insert_data"

        /**
         * This is the expected way to create the fragment, because onCreateView reads both values
         * from the arguments set here.
         */
        fun newInstance(flyerId: Int, insert: FlyerInsert): FlyerInsertFragment =
            FlyerInsertFragment().apply {
                arguments = Bundle().apply {
                    putInt(FLYER_ID_KEY, flyerId)
                    putParcelable(FLYER_INSERT_DATA_KEY, insert)
                }
            }
    }
}
