/*
 * Image-loading helpers built on ImageLoader that load drawable resources into an ImageView with
 * an optional placeholder.
 */
package it.jalvatia.android.utils.ext

import android.content.Context
import android.widget.ImageView

import androidx.annotation.DrawableRes

import it.jalvatia.android.utils.ImageLoader
import it.jalvatia.android.utils.ImageRequestBuilder

fun <T> ImageRequestBuilder<T>.setPlaceholder(context: Context, @DrawableRes placeholderRes: Int?) {
    // A null resource leaves the builder unchanged; otherwise one drawable serves as both the
    // placeholder and the error image.
    placeholderRes?.let {
        val drawable = context.getDrawable(it)
        placeholder(drawable)
        error(drawable)
    }
}

fun ImageView.loadInto(@DrawableRes resId: Int, @DrawableRes placeholderRes: Int? = null) {
    // Loads the resolved drawable resource, not a URL, into this view.
    val drawable = context.getDrawable(resId)
    ImageLoader.with(context)
        .load(drawable)
        .apply {
            this.setPlaceholder(context, placeholderRes)
        }
        .into(this)
}
