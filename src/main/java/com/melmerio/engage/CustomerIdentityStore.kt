/*
 * Stores a CurrentCustomerId as a prefixed string in preferences and reads it back, so an explicit
 * CustomerId(null) stays distinct from CustomerIdUnset.
 */
package com.melmerio.engage

import android.content.SharedPreferences

internal class CustomerIdentityStore(
    private val store: PreferencesStore
) {
    companion object {
        // The prefix `$customer_id:` guarantees the value is never null when read from storage,
        // preventing a saved CustomerId(null) from deserializing as CustomerIdUnset.
        private const val KEY = "customer_id"
        private const val PREFIX = "\$customer_id:"
    }

    fun persistCustomerIdentity(id: CurrentCustomerId) {
        saveCustomerIdentity(id)
    }

    fun getCustomerIdentity(): CurrentCustomerId {
        // A missing key, or a stored value without the prefix, reads back as CustomerIdUnset.
        val raw = (store.prefs.value as SharedPreferences).getString(KEY, null) ?: return CustomerIdUnset
        return if (raw.startsWith(PREFIX)) {
            // The literal text "null" after the prefix maps back to a null id. For example,
            // "$customer_id:abc" gives CustomerId("abc") and "$customer_id:null" gives
            // CustomerId(null).
            CustomerId(raw.substringAfter(PREFIX).takeIf { it != "null" })
        } else {
            CustomerIdUnset
        }
    }

    fun saveCustomerIdentity(id: CurrentCustomerId) {
        when (id) {
            // Unset passes null instead of a prefixed string.
            CustomerIdUnset -> store.setCustomerId(null)
            is CustomerId -> id.id?.let {
                store.setCustomerId("$PREFIX$it")
            } ?: store.setCustomerId("$PREFIX${"null"}")
        }
    }
}
