/*
 * Hosts the country picker screen. Going back finishes without setting a result, while picking a
 * country returns RESULT_OK with the normalized country code under country_changed and closes the
 * activity.
 */
package it.jalvatia.android.ui.splashsequantial.country.selectioncountry.ui

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.melretec.core.CountryCodes
import com.melretec.location.country.factory.CountryInfo

class ChooseCountryActivity: BaseCountryActivity() {

    private fun setResultAndFinish(country: CountryInfo) {
        val result = Intent()
        // Normalizing here means the caller always reads the same form of the picked country code.
        result.putExtra("country_changed", CountryCodes.normalize(country.country))
        setResult(RESULT_OK, result)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ChooseCountryScreen(
                onBack = { finish() },
                onCountryPicked = { country -> setResultAndFinish(country) }
            )
        }
    }

}
