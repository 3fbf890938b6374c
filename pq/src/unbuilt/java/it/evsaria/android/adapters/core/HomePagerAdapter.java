/*
 * Supplies the home screen's tabs: leaflets, offers and, for one country, cards, each with an
 * upper-cased title. The number of titles sets the page count. Created fragments are kept in a
 * three-slot array, so getItem can return an existing page and getFragments can expose the pages
 * to callers.
 */
package it.evsaria.android.adapters.core;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import it.evsaria.android.R;
import it.evsaria.android.fragments.HomeLeafletsFragment;
import it.evsaria.android.fragments.cards.CardsFragment;
import it.evsaria.android.fragments.core.OffersListFragment;
import it.evsaria.android.utils.CountryManager;
import it.evsaria.android.utils.Sort;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Indexed by page position; three slots cover the largest tab count, and only the first two
     * are filled when the cards tab is absent.
     */
    private Fragment[] mFragments = new Fragment[3];

    public HomePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        titles.add(context.getResources().getString(R.string.tab_leaflets).toUpperCase());
        titles.add(context.getResources().getString(R.string.tab_offer).toUpperCase());
        // the cards tab is only shown for country code 380
        if (CountryManager.getCurrentCountry(context) == 380) {
            titles.add(context.getResources().getString(R.string.tab_cards).toUpperCase());
        }
    }

    public Fragment[] getFragments() {
        return mFragments;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment restored from saved state without calling getItem, so
        // recording it here keeps the array in step with the pages actually shown.
        Object object = super.instantiateItem(container, position);
        mFragments[position] = ((Fragment) object);
        return object;
    }

    @Override
    public Fragment getItem(int position) {
        // A fragment already cached for this position is returned instead of building a new one.
        if (mFragments[position] != null)
            return mFragments[position];

        switch (position) {
            case 0:
                mFragments[position] = HomeLeafletsFragment.newInstance(new Sort(false));
                break;
            case 1:
                mFragments[position] = OffersListFragment.newInstance(null);
                break;
            case 2:
                mFragments[position] = CardsFragment.newInstance();
                break;
            default:
                throw new RuntimeException("can't get tab");
        }

        return mFragments[position];
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    /**
     * Afterwards getFragments returns null, and instantiateItem and getItem would dereference
     * null, so this should run only once the pager creates no more pages.
     */
    public void clean() {
        mFragments = null;
    }

}
