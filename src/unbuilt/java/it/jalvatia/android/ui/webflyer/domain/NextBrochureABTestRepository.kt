/*
 * Reads the next-brochure A/B test from remote config and returns it only when both the variant
 * and the numeric identifier are present; otherwise it returns null.
 */
package it.jalvatia.android.ui.webflyer.domain

import com.melretec.common.remoteconfig.RemoteConfigProvider
import it.jalvatia.android.ui.webflyer.data.NextBrochureABTestData

class NextBrochureABTestRepository(private val abTestConfig: RemoteConfigProvider<NextBrochureABTestData>) :
    WebFlyerProvider {
    override fun get(): NextBrochureABTest? {
        val result = abTestConfig.get()
        val variant = result.variant ?: return null
        val numericIdentifier = result.numericIdentifier ?: return null
        // The tracking value takes its default, so identifier 7 and variant "B" give "7_B".
        return NextBrochureABTest(numericIdentifier.toInt(),variant)
    }
}
