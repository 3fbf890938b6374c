/*
 * Shows one image story: show() binds tracking and story info, then has Glide load the story asset
 * into the page's image view with a single listener. The listener drives the page callbacks: on
 * success it fires the first-frame callback, binds layout, reports the content ready and shown,
 * and binds meta last; on failure it reports ready and then error.
 */
package it.jalvatia.android.ui.stories.story

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.addon.contract.model.storyGroup.Story
import it.jalvatia.android.databinding.StoryPageBinding
import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.ext.show

class ImageStoryPage(
    private val story: Story,
    private val binding: StoryPageBinding,
    private val onFirstFrame: () -> Unit,
    private val requestManager: RequestManager,
    permissionChecker: PermissionDeniedChecker,
    private val storyCounter: DisplayInfoSource,
    trackingOrigin: TrackingOrigin,
    onBack: () -> Unit,
) : BaseStoryPage(binding, trackingOrigin, permissionChecker, onBack) {

    /**
     * Created once per page and passed to every load request; it only reacts to the outcome and
     * leaves drawing to Glide.
     */
    private val imageLoadListener = object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean {
            onFirstFrame()
            bindLayout(story)

            onContentReady()
            onContentShown()

            bindMeta(story)
            // Returning false lets Glide still set the drawable on the ImageView target.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean,
        ): Boolean {
            // onContentReady runs on both the success and failure paths, before the
            // outcome-specific call.
            onContentReady()
            onContentError()
            return false
        }
    }

    private fun loadImage(story: Story) {
        val imageView = binding.storyImageView
        // The view is made visible before the request starts, so it stays visible while loading
        // and after a failure.
        show(view = imageView)

        requestManager.load(story.asset)
            .listener(imageLoadListener)
            .into(imageView)
    }

    override fun show() {
        bindTracking(story)
        bindInfo(story, storyCounter.get())
        loadImage(story)
    }
}
