package it.jalvatia.android.ui.splashsequantial.chooseretailers.domain.model

/**
 * Represents a retailer as seen by the onboarding flow.
 *
 * Mixes identity data ([id], [name], [slug], [logo]) with the selection
 * [isPreferred] state.
 *
 * @property id Unique retailer identifier.
 * @property name Display name.
 * @property slug Retailer slug.
 * @property logo Retailer logo.
 * @property isPreferred Whether this retailer is currently selected.
 */
data class OnBoardingRetailer(
    val id: Int,
    val name: String,
    val slug: String,
    val logo: String,
    val isPreferred: Boolean
)
