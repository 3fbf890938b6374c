/*
 * Lays out and styles a story page held in a StoryPageBinding; subclasses implement render() and
 * call the protected bind helpers with a Story and DisplayInfo. bindLayout sizes the story frame
 * by editing ConstraintSets cloned from the container, and picks a 9:16 fit that starts from the
 * height on tablets or from the width otherwise. bindCta and bindOverlay read the story's layout
 * model, hide the views whose data is missing and colour the rest through parseColorOr with
 * resource colours as the fallback. The CTA position decides where storyContent sits vertically. A
 * CTA click opens the deeplink before it calls onCtaClicked.
 */
package it.jalvatia.android.ui.stories.story

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.transition.TransitionManager
import androidx.transition.c_2
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.addon.contract.model.storyGroup.CtaPosition
import it.jalvatia.android.addon.contract.model.storyGroup.Story
import it.jalvatia.android.addon.contract.model.storyGroup.StoryLayoutCta
import it.jalvatia.android.addon.contract.model.storyGroup.StoryLayoutOverlayContent
import it.jalvatia.android.addon.contract.model.storyGroup.StoryLayoutType
import it.jalvatia.android.addon.contract.model.storyGroup.StoryOverlayType
import it.jalvatia.android.addon.contract.model.storyGroup.isValid
import it.jalvatia.android.databinding.StoryPageBinding
import it.jalvatia.android.screen.data.DisplayInfo
import it.jalvatia.android.screen.domain.WindowSizeTabletDetector
import it.jalvatia.android.ui.stories.utils.withSessionId
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.parseColorOr
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.intent.IntentLauncher
import it.evsaria.android.R

/**
 * Holds no story of its own: each bind helper takes the Story it works on, so the same renderer
 * can bind its views again for another story.
 */
abstract class StoryRenderer(
    private val binding: StoryPageBinding,
    private val origin: TrackingOrigin,
    private val permissionDeniedChecker: PermissionDeniedChecker,
    private val onCtaClicked: () -> Unit
) {
    /**
     * Read lazily from the root view on first use, so nothing is touched during construction.
     */
    protected val context: Context by lazy { binding.getRoot().context }
    /**
     * Evaluated once per renderer, so a later change of window size does not change which fit
     * bindLayout picks.
     */
    private val isTablet by lazy { WindowSizeTabletDetector(context).isTablet() }

    /**
     * Takes height before width. The cast throws if the frame's params are not ConstraintLayout
     * params. A 0 for a dimension means match-constraint, so the ConstraintSet connections and
     * ratio decide that side.
     */
    private fun setStoryFrameSize(
        layout: FrameLayout,
        height: Int,
        width: Int
    ) {
        layout.layoutParams = (layout.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.height = height
            this.width = width
        }
    }

    private fun animateStoryContentIn() {
        // Posted to the main looper, so the change runs on a later turn of the message queue and
        // not inside the current bind call.
        Handler(Looper.getMainLooper()).post {
            val constraintSetEnd = ConstraintSet()
            constraintSetEnd.clone(binding.container)

            // Bias 0 puts storyContent at the top of its vertical constraints, while
            // showStoryContent uses 1 for the bottom.
            constraintSetEnd.setVerticalBias(binding.storyContent.id, 0f)

            val transition = c_2()
            transition.a0(500)

            // Must come before applyTo, so the transition captures the old constraints and
            // animates the change inside storyContent.
            TransitionManager.beginDelayedTransition(binding.storyContent, transition)

            constraintSetEnd.applyTo(binding.container)
        }
    }

    /**
     * Phone fit: it starts from the full screen width and derives a 9:16 height, using integer
     * division before the multiply. Example: width 1080 gives 1080 / 9 = 120 and 120 * 16 = 1920.
     * With screenHeight 2000 and a header height of 200 the room is 1800, so 1920 is too tall and
     * the frame stretches to the container bottom with no ratio. Width 1000 gives 111 * 16 = 1776,
     * which fits, so the height becomes 1776 and the frame ends 16 above the header.
     */
    private fun fitHeightToWidth(
        constraintSet: ConstraintSet,
        displayInfo: DisplayInfo
    ) {
        val idealWidth = displayInfo.screenWidth
        val idealHeight = (idealWidth / 9) * 16

        if (idealHeight > displayInfo.screenHeight - binding.header.layoutParams.height) {
            setStoryFrameSize(binding.storyFrame, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The ratio is cleared because the cloned set can still carry H,9:16 from an earlier
            // bind.
            constraintSet.setDimensionRatio(binding.storyFrame.id, null)
            constraintSet.connect(
                binding.storyFrame.id,
                BOTTOM,
                binding.container.id,
                BOTTOM,
                0
            )
        } else {
            setStoryFrameSize(
                binding.storyFrame,
                idealHeight,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            constraintSet.setDimensionRatio(binding.storyFrame.id, "H,9:16")
            constraintSet.connect(
                binding.storyFrame.id,
                BOTTOM,
                binding.header.id,
                TOP,
                16
            )
        }
    }

    /**
     * Tablet fit: it starts from the height left above the header and derives a 9:16 width.
     * Example: screenHeight 2000 and header 200 leave 1800, then 1800 / 16 = 112 and 112 * 9 =
     * 1008. With screenWidth 1200 the frame is 1008 wide with height 0, and H,9:16 sets its
     * height. A width wider than the screen makes the frame fill down to the container bottom
     * without a ratio.
     */
    private fun fitWidthToHeight(
        constraintSet: ConstraintSet,
        displayInfo: DisplayInfo
    ) {
        val idealHeight = displayInfo.screenHeight - binding.header.layoutParams.height
        val idealWidth = (idealHeight / 16) * 9

        if (idealWidth > displayInfo.screenWidth) {
            setStoryFrameSize(binding.storyFrame, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
            constraintSet.setDimensionRatio(binding.storyFrame.id, null)
            constraintSet.connect(
                binding.storyFrame.id,
                BOTTOM,
                binding.container.id,
                BOTTOM,
                0
            )
        } else {
            setStoryFrameSize(
                binding.storyFrame,
                0,
                idealWidth
            )
            constraintSet.setDimensionRatio(binding.storyFrame.id, "H,9:16")
            constraintSet.connect(
                binding.storyFrame.id,
                BOTTOM,
                binding.header.id,
                TOP,
                1
            )
        }
    }

    /**
     * Applied at once, with no transition: bias 1 places storyContent at the bottom of its
     * constraints.
     */
    private fun showStoryContent() {
        val constraintSetEnd = ConstraintSet()
        constraintSetEnd.clone(binding.container)

        constraintSetEnd.setVerticalBias(binding.storyContent.id, 1f)

        constraintSetEnd.applyTo(binding.container)
    }

    /**
     * Replaces any earlier listener on the button, so binding another story sends the click to the
     * new deeplink and meta info.
     */
    private fun setCtaClick(
        button: Button,
        cta: StoryLayoutCta,
        storyMetaInfo: String
    ) {
        button.setOnClickListener {
            IntentLauncher.openDeeplink(
                button.context,
                cta.deeplink,
                withSessionId(origin, storyMetaInfo)
            )
            onCtaClicked()
        }
    }

    /**
     * The parsed background, with dialog_overlay_color as the fallback, has its alpha forced to
     * (0.8 * 255).toInt() = 204, whatever alpha the parsed value carried.
     */
    private fun bindOverlayBackground(
        view: View,
        content: StoryLayoutOverlayContent
    ) {
        view.setBackgroundColor(
            ColorUtils.setAlphaComponent(
                parseColorOr(
                    content.background,
                    ContextCompat.getColor(
                        view.context,
                        R.color.dialog_overlay_color
                    )
                ),
                (.8f * 255).toInt()
            )
        )
        view.show()
    }

    /**
     * Title and subtitle share the content's textColor and textAlign. LEFT maps to Gravity.START,
     * so in right-to-left layouts that text starts from the right.
     */
    private fun bindOverlayText(
        view: TextView,
        text: String,
        content: StoryLayoutOverlayContent
    ) {
        view.text = text
        @ColorInt val textColor = parseColorOr(
            content.textColor,
            ContextCompat.getColor(
                view.context,
                R.color.neutral_light_t1_a100
            )
        )
        view.setTextColor(textColor)

        val gravity = when (content.textAlign) {
            StoryOverlayType.CENTER -> Gravity.CENTER
            StoryOverlayType.LEFT -> Gravity.START
        }
        view.gravity = gravity
        view.show()
    }

    /**
     * The text colour falls back to primary_t1_a100 and the tint to neutral_light_t1_a100. The
     * tint goes onto the button's existing background drawable, which must be present.
     */
    private fun bindCtaButton(
        button: Button,
        text: String,
        cta: StoryLayoutCta
    ) {
        button.text = text
        button.setTextColor(
            parseColorOr(
                cta.textColor,
                ContextCompat.getColor(
                    button.context,
                    R.color.primary_t1_a100
                )
            )
        )
        button.background.setTint(
            parseColorOr(
                cta.background,
                ContextCompat.getColor(
                    button.context,
                    R.color.neutral_light_t1_a100
                )
            )
        )
        button.show()
    }

    protected fun showProgress() {
        binding.progressIndicator.show()
    }

    /**
     * A null CTA or null text hides the button and returns before storyContent is moved, so its
     * vertical bias stays where the last bind left it.
     */
    protected fun bindCta(story: Story) {
        val cta = story.layout.cta
        val text = cta?.text
        if (cta == null || text == null) {
            binding.ctaButton.hide()
            return
        }
        // BOTTOM snaps the content to the bottom before binding. MIDDLE binds first, then posts an
        // animated move of the content to the top.
        when (cta.position) {
            CtaPosition.BOTTOM -> {
                showStoryContent()
                bindCtaButton(binding.ctaButton, text, cta)
                setCtaClick(binding.ctaButton, cta, story.metaInfo)
            }
            CtaPosition.MIDDLE -> {
                bindCtaButton(binding.ctaButton, text, cta)
                setCtaClick(binding.ctaButton, cta, story.metaInfo)
                animateStoryContentIn()
            }
        }
    }

    /**
     * A null overlay hides both the gradient and the overlay. Otherwise the background is always
     * bound and shown, while the title and the subtitle are each hidden when null or empty.
     */
    protected fun bindOverlay(story: Story) {
        val overlayContent = story.layout.overlayContent
        if (overlayContent == null) {
            binding.overlayGradient.hide()
            binding.overlay.hide()
            return
        }

        bindOverlayBackground(binding.overlay, overlayContent)

        val title = overlayContent.text
        val subtitle = overlayContent.subtext?.value
        if (title != null && title.isNotEmpty()) {
            bindOverlayText(binding.overlayTitle, title, overlayContent)
        } else {
            binding.overlayTitle.hide()
        }

        // The subtitle also has to pass isValid with the permission checker, so non-empty text can
        // still be hidden.
        if (subtitle != null && subtitle.isNotEmpty() &&
            isValid(overlayContent.subtext, permissionDeniedChecker)
        ) {
            bindOverlayText(binding.overlaySubtitle, subtitle, overlayContent)
        } else {
            binding.overlaySubtitle.hide()
        }
    }

    /**
     * FULL_SCREEN pins the frame's top to the container top, fits it according to isTablet and
     * sets top bias. DEFAULT places the frame between the top bar (8 below it) and the header (16
     * above it), clears any ratio and centres the frame with bias 0.5.
     */
    protected fun bindLayout(story: Story, displayInfo: DisplayInfo) {
        when (story.layout.type) {
            StoryLayoutType.FULL_SCREEN -> {
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.container)

                constraintSet.connect(binding.storyFrame.id, TOP, binding.container.id, TOP, 0)
                if (isTablet) {
                    fitWidthToHeight(constraintSet, displayInfo)
                } else {
                    fitHeightToWidth(constraintSet, displayInfo)
                }
                constraintSet.setVerticalBias(binding.storyFrame.id, 0f)

                constraintSet.applyTo(binding.container)
            }
            StoryLayoutType.DEFAULT -> {
                // Height 0 lets the two vertical connections set the height, while the width wraps
                // its content.
                setStoryFrameSize(binding.storyFrame, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.container)
                constraintSet.connect(
                    binding.storyFrame.id,
                    TOP,
                    binding.topBar.id,
                    BOTTOM,
                    8
                )
                constraintSet.connect(binding.storyFrame.id, BOTTOM, binding.header.id, TOP, 16)
                constraintSet.setDimensionRatio(binding.storyFrame.id, null)
                constraintSet.setVerticalBias(binding.storyFrame.id, .5f)
                constraintSet.applyTo(binding.container)
            }
        }
    }

    protected fun hideProgress() {
        binding.progressIndicator.hide()
    }

    protected fun hideFooter() {
        binding.footer.hide()
    }

    protected fun bindBackground(story: Story) {
        binding.container.setBackgroundColor(
            parseColorOr(
                story.background,
                ContextCompat.getColor(context, R.color.dialog_overlay_color)
            )
        )
    }

    /**
     * Implemented by subclasses, which combine the protected bind, progress and footer helpers.
     */
    abstract fun render()

    private companion object
}
