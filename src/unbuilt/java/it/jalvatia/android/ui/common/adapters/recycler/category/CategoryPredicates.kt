package it.jalvatia.android.ui.common.adapters.recycler.category

import it.jalvatia.android.category.contract.model.Category

/**
 * A category is switchable when it is default-checked and is not a coreg one.
 */
fun isSwitchable(c: Category): Boolean = c.isDefaultChecked && !c.isCoreg

/**
 * A category is alert-toggleable when it is a home category and has the
 * mobile preference enabled by default.
 */
fun isAlertToggleable(c: Category): Boolean =
    c.isHome && c.isDefaultPreferenceMobile

/**
 * A category is showable when it is a home category.
 */
fun isShowable(c: Category): Boolean = c.isHome

/**
 * A showable category whose mode is not [Category.Mode.MODE_LINK].
 */
fun isShowableNonLink(c: Category): Boolean = c.isHome && c.mode != Category.Mode.MODE_LINK

/**
 * Per-kind dispatch helper. `ALERT` keys on
 * `Category.isPreferenceMobile`, `WIZARD` keys on `Category.isPreference`.
 */
fun isKindEnabled(c: Category, kind: CategoryKind): Boolean = when (kind) {
    // Because this when is an expression with no else branch, every CategoryKind value must be
    // handled here or it won't compile.
    CategoryKind.ALERT -> c.isPreferenceMobile
    CategoryKind.WIZARD -> c.isPreference
}
