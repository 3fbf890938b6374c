/*
 * Builds the Intent that opens ChooseCountryActivity, using the context held by the base builder.
 */
package it.jalvatia.android.ui.splashsequantial.country.selectioncountry.ui

import android.content.Intent
import it.jalvatia.android.ui.base.activity.ActivityIntentBuilder

class ChooseCountryActivityBuilder : ActivityIntentBuilder<ChooseCountryActivityBuilder>() {

    override fun createIntent(): Intent {
        return Intent(this.context, ChooseCountryActivity::class.java)
    }

    /**
     * Applies the base builder's defaults and returns this builder so calls can be chained.
     */
    fun withDefaults(): ChooseCountryActivityBuilder {
        super.applyDefaults()
        return this
    }
}
