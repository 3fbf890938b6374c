/*
 * Contract by which a store view takes a batch of stores, either appended or replacing the current
 * ones.
 */
package it.evsaria.android.fragments.stores;

import it.evsaria.android.models.v2.Store;

import java.util.ArrayList;

public interface StoresInjectorInterface {
    void setStores(ArrayList<Store> stores, boolean removeOld);
}
