/*
 * Fades a view in or out toward a target visibility, using the viewer's default duration resource.
 * The real visibility flag changes at the edge of the fade: before it for showing, after it for
 * hiding.
 */
package it.jalvatia.android.ui.viewer.shared.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import it.jalvatia.android.utils.ext.makeInvisible
import it.jalvatia.android.utils.ext.show
import it.evsaria.android.R

fun animateVisibility(
    view: View?,
    visibility: Int
) {
    view?.let {
        // Skips animating when the view is already at the target, so repeated calls do not restart
        // the fade.
        if (view.visibility != visibility) {
            view.animate()
                .setDuration(view.resources.getInteger(R.integer.viewer_default_anim_duration).toLong())
                .alpha(if (visibility == View.VISIBLE) 1f else 0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Only INVISIBLE is applied after the fade; a GONE target leaves the flag
                        // unchanged at alpha 0.
                        if (visibility == View.INVISIBLE) {
                            view.makeInvisible()
                        }
                    }

                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // The view must be visible at the start or the fade-in could not be seen.
                        if (visibility == View.VISIBLE) {
                            view.show()
                        }
                    }
                })
        }
    }
}
