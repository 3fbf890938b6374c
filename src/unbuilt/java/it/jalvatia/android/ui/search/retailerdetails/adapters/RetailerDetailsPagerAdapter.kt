/*
 * Supplies the three tabs of a retailer details pager: offers, stores and shopping list, in that
 * order, with titles read from string resources. Each tab's fragment is built lazily on first
 * request and the same instance is returned on every later getItem call. The override of l
 * remembers the last fragment passed to it and calls onPageHidden on the previous one, if it is
 * ScreenTrackable, before delegating to super.
 */
package it.jalvatia.android.ui.search.retailerdetails.adapters

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.h0

import com.melretec.core.sftracker.TrackingOrigin

import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.sftracker.ScreenTrackable
import it.jalvatia.android.ui.map.viewmodel.MapEntryPoint
import it.jalvatia.android.ui.search.retailerdetails.BottomSheetType
import it.jalvatia.android.ui.search.retailerdetails.RetailerDetailsFragment
import it.jalvatia.android.ui.search.retailerdetails.RetailerDetailsMapFragment
import it.jalvatia.android.ui.search.retailerdetails.shoppinglist.RetailerShoppingListFragment
import it.evsaria.android.R

class RetailerDetailsPagerAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    private val tracker: TrackingOrigin,
    private val retailer: Retailer?,
    private val mapViewModel: MapEntryPoint,
    private val sheetType: BottomSheetType
) : h0(fragmentManager) {

    /**
     * Title order must match the positions in getItem, and its size of three is what getCount
     * reports.
     */
    private val tabTitles: Array<String> = arrayOf(
        context.getString(R.string.retailer_detail_tab_offers),
        context.getString(R.string.title_stores),
        context.getString(R.string.title_tab_shoppinglist)
    )

    override fun getItem(position: Int): Fragment {
        // Position 0 and any value other than 1 or 2 fall through to the offers tab.
        return when (position) {
            1 -> storesTab
            2 -> shoppingListTab
            else -> offersTab
        }
    }

    override fun getCount() = tabTitles.size

    /**
     * A position outside 0..2 throws, since the array is indexed directly.
     */
    override fun getPageTitle(position: Int): CharSequence? = tabTitles[position]

    private val offersTab: RetailerDetailsFragment by lazy { RetailerDetailsFragment.newInstance(retailer) }

    private val shoppingListTab: RetailerShoppingListFragment by lazy {
        // With no retailer the shopping list tab is created with id -1.
        val retailerId = retailer?.id ?: - 1
        RetailerShoppingListFragment.newInstance(retailerId)
    }

    private val storesTab: RetailerDetailsMapFragment by lazy {
        RetailerDetailsMapFragment.newInstance(
            tracker,
            mapViewModel = mapViewModel,
            sheetType = sheetType,
            isStandalone = false
        )
    }

    /**
     * Starts null, so the first page passed to l triggers no onPageHidden call.
     */
    private var currentFragment: Fragment? = null

    // notifies the previously shown page when another one becomes the current page
    override fun l(container: ViewGroup, position: Int, `object`: Any) {
        val itemFragment = `object` as Fragment
        // Repeated calls with the same fragment do nothing beyond delegating, so onPageHidden
        // fires once per page change.
        if (itemFragment != currentFragment) {
            (currentFragment as? ScreenTrackable)?.onPageHidden()
            currentFragment = itemFragment
        }

        super.l(container, position, `object`)
    }
}
