/*
 * Declares a way to stream generic resources for a category around a map position, and a call that
 * releases the resources it holds.
 */
package it.jalvatia.android.ui.mainscreen.highlight.view

import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.model.interfaces.IGenericResource

interface HomeContentObservable {
    fun destroyResources()
    fun observeContent(category: Category, position: LatLng): Observable<List<IGenericResource>>
}
