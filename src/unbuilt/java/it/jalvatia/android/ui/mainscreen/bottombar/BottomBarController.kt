/*
 * Drives a BottomNavigationView and the fragment shown for each of its tabs. A selection goes
 * through a dispatcher to every added listener, which can call showFragment. showFragment finds
 * the tab's fragment by a tag derived from the item id, or creates it, hides the previously shown
 * one in the same transaction and records the new id in currentFragmentId. A per-item
 * TrackingOrigin stored with setTracker is handed to the fragment once and then cleared. At
 * construction, the card-plus menu item is added or removed according to CardPlusConfig.
 */
package it.jalvatia.android.ui.mainscreen.bottombar

import android.util.SparseArray
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.dvc.session.identifiers.CloseIdentifier
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.sftracker.ScreenTrackable
import it.jalvatia.android.ui.base.fragment.TrackableView
import it.jalvatia.android.ui.cardplus.CardPlusFragment
import it.jalvatia.android.ui.cardplus.utils.CardPlusConfig
import it.jalvatia.android.ui.mainscreen.category.CategoryFragment
import it.jalvatia.android.ui.mainscreen.home.view.HomeTabsFragment
import it.jalvatia.android.ui.preferred.PreferredSection
import it.jalvatia.android.ui.preferredretailers.PreferredRetailersFragment
import it.jalvatia.android.ui.shoppinglist.ShoppingListFragment
import it.evsaria.android.R
import java.util.ArrayList

class BottomBarController(
    private val bottomNavigationView: BottomNavigationView,
    private val cardPlusConfig: CardPlusConfig
) {
    companion object {
        /**
         * Menu items are only added while the menu holds fewer than this many.
         */
        private const val MAX_MENU_ITEMS = 5
        private val TAG: String = BottomBarController::class.java.simpleName
    }

    /**
     * Keyed by menu item id; each entry is consumed by showFragment and then set to null.
     */
    private val fragmentTrackers = SparseArray<TrackingOrigin>()
    /**
     * Zero means no tab fragment has been shown yet, so detachCurrentFragment has nothing to hide.
     */
    private var currentFragmentId = 0
    private val dispatcher by lazy { NavigationListenerDispatcher() }

    val selectedId: Int get() = bottomNavigationView.selectedItemId

    init {
        updateCardPlusItem()
    }

    /**
     * Only the first added listener installs the dispatcher on the view; later ones just join its
     * list. Each new listener is then called at once with the currently selected item, so it can
     * show that tab without waiting for a tap.
     */
    fun addSelectionListener(listener: BottomNavigationView.OnNavigationItemSelectedListener) {
        dispatcher.addListener(listener)
        if (dispatcher.listenerCount == 1) {
            bottomNavigationView.setOnNavigationItemSelectedListener(dispatcher)
        }
        listener.onNavigationItemSelected(bottomNavigationView.menu.findItem(bottomNavigationView.selectedItemId))
    }

    fun getTracker(itemId: Int): TrackingOrigin? = fragmentTrackers[itemId]
    fun setTracker(itemId: Int, tracker: TrackingOrigin?) = fragmentTrackers.put(itemId, tracker)
    fun findFragment(fragmentManager: FragmentManager, itemId: Int): Fragment? =
        fragmentManager.findFragmentByTag(getFragmentTag(itemId))

    fun setPreferredRetailersBadgeVisible(visible: Boolean) {
        bottomNavigationView.e(R.id.bottom_bar_preferred_retailers).y(visible)
    }

    fun showFragment(fragmentManager: FragmentManager, itemId: Int, containerId: Int, category: Category?) {
        val tag = getFragmentTag(itemId)
        val existingFragment = fragmentManager.findFragmentByTag(tag)
        // Without a stored tracker, CloseIdentifier is used as the source.
        val tracker = getTracker(itemId) ?: CloseIdentifier
        // An existing fragment is reused with its state. createFragment returns null for an item
        // id it does not know, and then no transaction runs.
        var newFragment = existingFragment ?: createFragment(itemId, category, tracker)

        newFragment?.let { fragment ->
            if (fragment is TrackableView) {
                fragment.setTrackingSource(tracker)
            }
            fragmentManager.beginTransaction().apply {
                z(true)
                // The outgoing fragment is looked up by the old currentFragmentId, so it must be
                // handled before the id is updated.
                detachCurrentFragment(fragmentManager, this)
                currentFragmentId = itemId
                attachFragment(this, tag, fragment, existingFragment != null, containerId)
                j()
            }
        }

        // Cleared even when no fragment was shown, so a stored tracker applies to a single
        // showFragment call.
        clearTracker(itemId)
    }

    fun setReselectionListener(listener: BottomNavigationView.OnNavigationItemReselectedListener) {
        bottomNavigationView.setOnNavigationItemReselectedListener(listener)
    }

    fun selectItem(itemId: Int) {
        // Item id 0 stands for the home tab. If that id is already selected, the method returns
        // without touching the view.
        val targetItemId = if (itemId == 0) R.id.bottom_bar_highlight else itemId
        if (selectedId == targetItemId) {
            return
        }
        bottomNavigationView.selectedItemId = targetItemId
    }

    private fun detachCurrentFragment(fragmentManager: FragmentManager, fragmentTransaction: FragmentTransaction) {
        if (currentFragmentId != 0) {
            findFragment(fragmentManager, currentFragmentId)?.let { fragment ->
                if (fragment is ScreenTrackable) {
                    fragment.onScreenHidden()
                }
                fragment.setMenuVisibility(false)
                fragment.setUserVisibleHint(false)
                fragmentTransaction.q(fragment)
            }
        }
    }

    private fun addMenuItemIfAbsent(itemId: Int, titleState: Int, iconRes: Int) {
        try {
            val menu = bottomNavigationView.menu
            // Adds the item only when its id is missing and there is room, so repeated calls never
            // duplicate it; 25 is the order passed to Menu.add.
            if (menu.findItem(itemId) == null && menu.size() < MAX_MENU_ITEMS) {
                menu.add(Menu.NONE, itemId, 25, titleState).setIcon(iconRes)
            }
        } catch (e: Exception) {
            // Ignore exceptions during menu modification
        }
    }

    private fun removeMenuItem(itemId: Int) {
        try {
            val menu = bottomNavigationView.menu
            if (menu.findItem(itemId) != null) {
                menu.removeItem(itemId)
            }
        } catch (e: Exception) {
            // Ignore exceptions during menu modification
        }
    }

    private fun clearTracker(itemId: Int) {
        fragmentTrackers.put(itemId, null)
    }

    private fun createFragment(itemId: Int, category: Category?, tracker: TrackingOrigin): Fragment? {
        return when (itemId) {
            R.id.bottom_bar_highlight -> createHomeFragment(tracker, category)
            R.id.bottom_bar_categories -> createCategoriesFragment(tracker)
            R.id.my_cards -> createCardPlusFragment(tracker)
            R.id.bottom_bar_preferred_retailers -> createPreferredRetailersFragment(tracker)
            R.id.bottom_bar_shoppinglist -> createShoppingListFragment(tracker)
            else -> null
        }
    }

    private fun createHomeFragment(tracker: TrackingOrigin, category: Category?): Fragment =
        HomeTabsFragment.newInstance(tracker, category)

    private fun createCategoriesFragment(tracker: TrackingOrigin): Fragment =
        CategoryFragment.newInstance(tracker)

    private fun createCardPlusFragment(tracker: TrackingOrigin): Fragment =
        CardPlusFragment.newInstance(tracker)

    private fun createPreferredRetailersFragment(tracker: TrackingOrigin): Fragment =
        PreferredRetailersFragment.newInstance(tracker, true, PreferredSection.PREFERRED_RETAILERS.id)

    private fun createShoppingListFragment(tracker: TrackingOrigin): Fragment =
        ShoppingListFragment.newInstance(tracker)

    /**
     * Example: item id 7 gives "BottomBarController#7". The same tag is used both to add the
     * fragment and to find it again.
     */
    private fun getFragmentTag(itemId: Int): String = "$TAG#$itemId"

    private fun attachFragment(
        transaction: FragmentTransaction,
        tag: String,
        fragment: Fragment,
        fragmentExists: Boolean,
        containerId: Int
    ) {
        // A reused fragment only needs its visibility restored. A new one is placed in the
        // container under the tag so findFragment can locate it later.
        if (fragmentExists) {
            transaction.A(fragment)
            fragment.setUserVisibleHint(true)
            fragment.setMenuVisibility(true)
        } else {
            transaction.c(containerId, fragment, tag)
        }
    }

    private fun updateCardPlusItem() {
        // Runs only from init, so a later change in CardPlusConfig does not update the menu
        // through this class.
        if (cardPlusConfig.isEnabled()) {
            addMenuItemIfAbsent(R.id.my_cards, R.string.title_cardplus, R.drawable.icon_mycards)
        } else {
            removeMenuItem(R.id.my_cards)
        }
    }

    // Forwards a selection to every registered listener; all of them are called
    private inner class NavigationListenerDispatcher : BottomNavigationView.OnNavigationItemSelectedListener {
        private val listeners: MutableList<BottomNavigationView.OnNavigationItemSelectedListener> = ArrayList()
        val listenerCount: Int get() = listeners.size

        /**
         * The non-short-circuit and lets every listener run. The result is true only if all
         * listeners return true, and true when there are none. Example: results true then false
         * give false.
         */
        override fun onNavigationItemSelected(item: MenuItem): Boolean =
            listeners.fold(true) { allSelected, listener -> allSelected and listener.onNavigationItemSelected(item) }

        fun addListener(listener: BottomNavigationView.OnNavigationItemSelectedListener) {
            listeners.add(listener)
        }
    }
}
