/*
 * Reads the base URL from the string resource AppStrings.endpoint_base_url on every getBaseUrl
 * call, so the value follows the Context's resources.
 */
package com.melretec.networkingcore.data

import android.content.Context
import com.melretec.networking.core.AppStrings
import com.melretec.networkingcore.BaseUrlProvider

class ResourceBaseUrlProvider(private val context: Context) : BaseUrlProvider {
    override fun getBaseUrl(): String = context.getString(AppStrings.endpoint_base_url)
}
