/*
 * Binds the header row of a flyer in the shopping list: the flyer name, the validity period from
 * getExpirationString, and the address of a store for that flyer near the device's current
 * position. fill sets the texts at once, starts the store lookup and sends taps on the whole row
 * to the listener with the flyer id. The lookup runs on the io scheduler and delivers its result
 * on the main thread to showStoreAddress or hideAddressOnError. Its Disposable is kept in
 * storesDisposable so that a new fill or a detach can cancel it.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder.flyerheader

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melretec.location.country.resources.ResourceManager
import com.melretec.location.position.PositionCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import it.jalvatia.android.data.mapper.toStoreList as mapToStoreList
import it.jalvatia.android.data.remote.ApiOrchestratorProvider
import it.jalvatia.android.databinding.ItemShoppingListFlyerHeaderBinding
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.ui.mainscreen.viewholder.listener.DetachListener
import it.jalvatia.android.ui.shoppinglist.listener.ShoppingListListener
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListFlyerHeader
import it.jalvatia.android.utils.HandleDistance
import it.jalvatia.android.utils.ViewHelper
import it.jalvatia.android.utils.country.getResourceManager
import it.jalvatia.android.utils.getExpirationString
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList

class ShoppingListFlyerHeaderViewHolder(itemBinding: ItemShoppingListFlyerHeaderBinding,
                                        private val distanceHandler: HandleDistance = HandleDistance(),
                                        private val resourceManager: ResourceManager = getResourceManager()
) : RecyclerView.ViewHolder(itemBinding.root), DetachListener {

    /**
     * Holds the pending store request. It is replaced on every lookup and disposed on detach, so a
     * late result cannot reach a row that now shows other data.
     */
    private var storesDisposable: Disposable? = null

    private val flyerNameText: TextView by lazy {
        itemBinding.flyerName
    }

    private val expirationText: TextView by lazy {
        itemBinding.expirationDateText
    }

    private val addressText: TextView by lazy {
        itemBinding.addressText
    }

    fun fill(shoppingListFlyerHeader: ShoppingListFlyerHeader, shoppingListListener: ShoppingListListener) = run {
        val shoppingList = shoppingListFlyerHeader.shoppingList
        flyerNameText.text = shoppingList.flyerName
        expirationText.text = getExpirationString(itemView.context, shoppingList.flyerStartDate, shoppingList.flyerEndDate, resourceManager)
        loadStores(shoppingListFlyerHeader)

        itemView.setOnClickListener {
            onHeaderClick(shoppingListListener, shoppingList, it)
        }
    }

    private fun loadStores(shoppingListFlyerHeader: ShoppingListFlyerHeader) = run {
        // Without a current location no request is made, and addressText keeps whatever text and
        // visibility it had before.
        PositionCore.getCurrentIdcLocation().location?.let {

            // The previous request is cancelled first; otherwise a recycled holder could receive
            // the earlier flyer's store after this one's.
            storesDisposable?.dispose()

            storesDisposable = ApiOrchestratorProvider.getApiOrchestration().storeDao.getStoresForFlyer(
                    shoppingListFlyerHeader.shoppingList.flyerId,
                    it.latitude,
                    it.longitude,
                    1
            )
                    .map { stores -> stores.mapToStoreList() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showStoreAddress, this::hideAddressOnError)
        }
    }

    private fun hideAddressOnError(throwable: Throwable) {
        addressText.visibility = View.GONE
    }

    /**
     * Only the first store is used, and an empty list hides the address. Example: address A and
     * city C give "A - C • d" when distance may be shown, where d is the distance string. Without
     * the distance, the text is "A - C " with a trailing space.
     */
    private fun showStoreAddress(storeList: List<Store>) {
        storeList.firstOrNull()?.let {
            val distance = when (distanceHandler.canShowDistance()) {
                true -> "\u2022 ${ViewHelper.getDistanceString(it.distance)}"
                false -> ""
            }
            val text = "${it.address} - ${it.city} $distance"
            addressText.text = text
            addressText.visibility = View.VISIBLE
        } ?: {
            addressText.visibility = View.GONE
        }()
    }

    private fun onHeaderClick(shoppingListListener: ShoppingListListener, shoppingList: ShoppingList, view: View) = run {
        shoppingListListener.onTapFlyerHeader(shoppingList.flyerId)
    }

    override fun onViewDetached() {
        storesDisposable?.dispose()
    }

}
