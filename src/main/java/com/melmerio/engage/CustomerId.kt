package com.melmerio.engage

/** The customer identity the host app gave: either [CustomerId] (its id may be null) or [CustomerIdUnset]. */
sealed interface CurrentCustomerId

data class CustomerId(@JvmField val id: String?) : CurrentCustomerId

object CustomerIdUnset : CurrentCustomerId
