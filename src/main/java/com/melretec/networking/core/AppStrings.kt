package com.melretec.networking.core

import it.evsaria.android.R

/** The string resources of the networking layer. */
internal object AppStrings {
    val endpoint_base_url: Int
        get() = R.string.endpoint_base_url
}
