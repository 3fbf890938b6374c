/*
 * Callback interface that hands the tapped Store to whoever is listening.
 */
package it.evsaria.android.adapters;

import it.evsaria.android.models.v2.Store;

public interface StoreAdapter$Listener {
        void onClick(Store store);
    }
