package it.jalvatia.android.ui.flyergibs

import android.os.Build
import android.os.Bundle
import android.view.View
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.databinding.ActivityFlyerGibsBinding
import it.jalvatia.android.ui.base.activity.BaseActivity
import it.jalvatia.android.ui.viewer.productslist.view.ProductsListFragment
import it.jalvatia.android.ui.viewer.productslist.view.ProductsListListener
import it.jalvatia.android.utils.ext.getSessionIdentifier
import it.jalvatia.android.utils.ext.overrideTransition
import it.jalvatia.android.utils.ToastUtils
import it.evsaria.android.R
import java.io.Serializable

/**
 * Displays the flyer gibs with a [it.jalvatia.android.ui.viewer.productslist.view.ProductsListFragment].
 */
class FlyerGibsActivity : BaseActivity(), FlyerGibsView {

    // region Intent keys

    companion object {

        /**
         * Each extra key is prefixed with the canonical class name so it cannot clash with extras
         * of the same short name used by other screens.
         */
        private val CLASS_NAME = FlyerGibsActivity::class.java.canonicalName

        private val SOURCE_EXTRA = "$CLASS_NAME.source"
        private val RESOURCE_ID_EXTRA = "$CLASS_NAME.resourceId"
        private val IMAGE_TYPE_EXTRA = "$CLASS_NAME.imageType"
        private val SOURCE_CATEGORY_ID_EXTRA = "$CLASS_NAME.sourceCategoryId"
        private val RESOURCE_TYPE_EXTRA = "$CLASS_NAME.resourceType"

        /**
         * These getters let FlyerGibsActivityBuilder write with the same keys this class reads.
         * Renaming a key here changes both sides together.
         */
        val sourceKey: String
            get() = SOURCE_EXTRA

        val resourceIdKey: String
            get() = RESOURCE_ID_EXTRA

        val imageTypeKey: String
            get() = IMAGE_TYPE_EXTRA

        val resourceTypeKey: String
            get() = RESOURCE_TYPE_EXTRA

        val sourceCategoryIdKey: String
            get() = SOURCE_CATEGORY_ID_EXTRA
    }

    // endregion

    // region Attributes

    /**
     * View binding
     */
    private lateinit var mBinding: ActivityFlyerGibsBinding

    /**
     * The id of the resource to show.
     */
    private var mResourceId: Int = 0

    /**
     * Identifier used to track the where the request for this screen come from.
     */
    private var mSource: TrackingOrigin? = null

    /**
     * Identifier used to track target of this screen.
     */
    private var mResourceType: TrackingOrigin? = null

    /**
     * The category id where user is coming from into the flyer by category
     */
    private var mSourceCategoryId = -1

    /**
     * The type of image type to load gibs
     */
    private var mImageType: FlyerGibImageType = FlyerGibImageType.DEFAULT
    // endregion

    // region Private methods
    /**
     * Reads the intent extras.
     *
     * @return `true` if the extras contain all required informations, `false` otherwise
     */
    private fun readIntentExtras(): Boolean {
        // Only the resource id and the source are required. Image type and source category id are
        // optional and keep their defaults (DEFAULT and -1) when absent.
        val bundle = intent?.extras ?: return false
        if (!bundle.containsKey(RESOURCE_ID_EXTRA) || !bundle.containsKey(SOURCE_EXTRA)) {
            return false
        }

        // getInt would return 0 for a missing key, but the containsKey check above guarantees the
        // key is present.
        mResourceId = bundle.getInt(RESOURCE_ID_EXTRA)
        mSource = getSessionIdentifier(bundle, SOURCE_EXTRA)

        // Deserialize mResourceType
        val resourceType: Serializable?
        if (Build.VERSION.SDK_INT >= 33) {
            resourceType = bundle.getSerializable(RESOURCE_TYPE_EXTRA, TrackingOrigin::class.java)
        } else {
            @Suppress("DEPRECATION")
            resourceType = bundle.getSerializable(RESOURCE_TYPE_EXTRA)
        }
        // The safe cast leaves mResourceType null when the extra is absent or holds something
        // other than a TrackingOrigin.
        mResourceType = resourceType as? TrackingOrigin


        if (bundle.containsKey(IMAGE_TYPE_EXTRA)) {
            // Unlike the resource type, this cast is unchecked. The extra must hold a
            // FlyerGibImageType, or a ClassCastException is thrown.
            mImageType = bundle.get(IMAGE_TYPE_EXTRA) as FlyerGibImageType
        }
        if (bundle.containsKey(SOURCE_CATEGORY_ID_EXTRA)) {
            // The extra must be a non-null Int. The builder always writes one, defaulting to -1.
            mSourceCategoryId = bundle.get(SOURCE_CATEGORY_ID_EXTRA) as Int
        }

        return true
    }

    /**
     * Removes elevation from toolbar.
     */
    private fun removeToolbarElevation() {
        // Does nothing when no toolbar is cached.
        getCachedToolbar()?.elevation = 0F
    }
    // endregion

    // region BaseActivity overrides
    override fun onLayoutReady() {
        super.onLayoutReady()

        // The fragment gets the values read from the intent, and the TAG lets it be found again in
        // the fragment manager.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.activity_fragment_container,
                        ProductsListFragment.newInstance(
                                ProductsListListener.MULTIRETAILER,
                                null,
                                mSource,
                                null,
                                mResourceId,
                                mImageType,
                                mSourceCategoryId,
                                false,
                                mResourceType
                        ),
                        ProductsListFragment.TAG)
                .commit()
        // The container is shown only once the fragment transaction has been committed.
        mBinding.container.visibility = View.VISIBLE
    }

    /**
     * If the resource id or source is missing, a connection-error toast is shown and the activity
     * finishes.
     */
    override fun onPreCreate() {
        // Read intent extras and close the activity if they are invalid
        if (!readIntentExtras()) {
            ToastUtils.showMessage(this, getString(R.string.message_error_connection))
            finish()
        }
    }

    override fun overrideExitAnimation() {
        // Both exit animations are fades.
        overrideTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityFlyerGibsBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        setupActionBar(true)
        setFinishOnUp(true)
        // Called after setupActionBar so that the toolbar being adjusted is the one just set up.
        removeToolbarElevation()
        supportActionBar?.title = getString(R.string.shopping_playlist_subtitle)
    }

    override fun setSubtitle(subtitle: String?) {
        supportActionBar?.subtitle = subtitle
    }
}
