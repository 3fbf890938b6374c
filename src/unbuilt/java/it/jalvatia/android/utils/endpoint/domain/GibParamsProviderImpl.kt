package it.jalvatia.android.utils.endpoint.domain

import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import java.util.Locale
import unnamed.ViewerLinkConfig

/**
 * Builds the GIB query params from the [ViewerLinkConfig] format and the gib fields
 */
class GibParamsProviderImpl : GibParamsProvider {

    /**
     * Locale.US keeps the formatted numbers independent of the device locale's digits and
     * separators.
     */
    override fun gibParams(gib: FlyerGib): String =
        String.format(Locale.US, ViewerLinkConfig().viewerLinkFormat, gib.flyerId, gib.settingsCount, gib.id)
}
