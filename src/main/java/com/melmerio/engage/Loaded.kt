/*
 * Result type carrying a loaded advertisement, modeled as an ErrorBase subtype.
 */
package com.melmerio.engage

import com.melmerio.sdk.advertising.Advertisement

internal data class Loaded(val advertisement: Advertisement): ErrorBase()
