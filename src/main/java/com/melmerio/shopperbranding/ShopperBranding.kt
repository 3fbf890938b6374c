package com.melmerio.shopperbranding

import com.melmerio.logstreamer.SFTimber

/**
 * Shopper-branding image ads. The start-up initializer fills in [Builder]'s shared state: the
 * logger and, once Google Mobile Ads is initialised, the flag that lets image ads be created.
 */
class ShopperBranding private constructor() {

    class Builder {
        companion object {
            @Volatile
            var logger: SFTimber? = null

            @Volatile
            var readyToCreateImageAdv: Boolean = false
        }
    }
}
