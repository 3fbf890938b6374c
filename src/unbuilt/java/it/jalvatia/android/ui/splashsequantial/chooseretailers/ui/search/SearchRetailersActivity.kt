/*
 * Hosts the retailer search screen in Compose and closes the activity when that screen asks to go
 * back.
 */
package it.jalvatia.android.ui.splashsequantial.chooseretailers.ui.search

import android.os.Bundle
import androidx.activity.compose.setContent

class SearchRetailersActivity : BaseSearchActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { SearchRetailersContent(onBack = { finish() }) }
    }
}
