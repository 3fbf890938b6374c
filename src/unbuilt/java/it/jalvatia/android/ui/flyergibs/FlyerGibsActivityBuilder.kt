package it.jalvatia.android.ui.flyergibs

import android.content.Intent
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.ui.base.activity.ActivityIntentBuilder

/**
 * Builds the intent for FlyerGibsActivity, filling every extra that the activity reads.
 */
class FlyerGibsActivityBuilder : ActivityIntentBuilder<FlyerGibsActivityBuilder>() {

    /**
     * The id of the resource to show.
     */
    private var resourceId: Int = -1

    /**
     * Identifier used to track target of this screen.
     */
    private var resourceType: TrackingOrigin? = null

    /**
     * The category id where user is coming from into the flyer by category
     */
    private var sourceCategoryId = -1

    /**
     * The type of image type to load gibs
     */
    private var imageType: FlyerGibImageType = FlyerGibImageType.DEFAULT

    override fun createIntent() = Intent(context, FlyerGibsActivity::class.java)

    /**
     * Keys come from the FlyerGibsActivity companion, so the names written here always match the
     * ones the activity reads.
     */
    override fun putExtras() : FlyerGibsActivityBuilder {
        super.putBaseExtras()
        with(FlyerGibsActivity) {
            intent.putExtra(resourceIdKey, resourceId)
            intent.putExtra(sourceKey, source)
            intent.putExtra(imageTypeKey, imageType)
            // Written as an Int to match the activity's Int cast. An unset value of -1 equals the
            // activity's own default.
            intent.putExtra(sourceCategoryIdKey, sourceCategoryId)
            // Written even when null. The activity's safe cast then leaves its resource type null.
            intent.putExtra(resourceTypeKey, resourceType)
        }
        return this
    }

    fun setResourceId(resourceId: Int): FlyerGibsActivityBuilder {
        this.resourceId = resourceId
        return this
    }

    /**
     * Sets the source category id.
     * @param sourceCategoryId the source category id
     * @return this builder
     */
    fun setSourceCategoryId(sourceCategoryId: Int): FlyerGibsActivityBuilder {
        this.sourceCategoryId = sourceCategoryId
        return this
    }

    /**
     * Sets resource type.
     * @param resourceType
     * @return this builder
     */
    fun setResourceType(resourceType: TrackingOrigin?): FlyerGibsActivityBuilder {
        this.resourceType = resourceType
        return this
    }

    /**
     * Sets the image type.
     * @param imageType FlyerGibImageType type
     * @return this builder
     */
    fun setImageType(imageType: FlyerGibImageType): FlyerGibsActivityBuilder {
        this.imageType = imageType
        return this
    }
}
