/*
 * Loads an image from a URL into an ImageView through Glide, scoping the request to that view.
 */
package it.jalvatia.android.ui.viewer.landingactivity.view

import android.widget.ImageView
import com.bumptech.glide.Glide
import it.jalvatia.android.utils.ui.ImageLoader

class GlideImageLoader : ImageLoader {
    override fun loadImage(url: String, view: ImageView) {
        Glide.with(view).load(url).into(view)
    }
}
