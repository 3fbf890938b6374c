/*
 * Enablement policy that always reports disabled, so id scoping that depends on it stays off.
 */
package it.jalvatia.android.analytics.shopfullyid.domain

class NeverEnabledIdPolicy : IdEnablementPolicy {
    override fun isEnabled() = false
}
