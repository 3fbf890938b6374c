/*
 * Feeds a view pager with one fragment per leaflet page, with an advertising page placed among
 * them. Ad positions come from the page numbers of the first advertising entry. Pager positions
 * and leaflet page indices differ by the number of ads before them, and getPreviousAdvPageCount
 * does that counting for getCount, isAdvertisingPage and the two index converters. getItem checks
 * for an ad first and otherwise maps the position back to a leaflet index.
 */
package it.evsaria.android.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import it.evsaria.android.fragments.AdvertisingPageFragment;
import it.evsaria.android.fragments.ImageFragment;
import it.evsaria.android.models.AdvertisingPage;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.Page;

import java.util.List;

public class LeafletPagesAdapter extends FragmentStatePagerAdapter{
    private final List<Page> mPages;
    private final List<AdvertisingPage> mAdvertisingPage;
    private final OfferContainer leaflet;

    public LeafletPagesAdapter(OfferContainer leaflet, FragmentManager fm) {
        super(fm);
        this.leaflet = leaflet;
        mPages = leaflet.getPages();
        mAdvertisingPage = leaflet.getAdvertisingPages();
    }

    @Override
    public Fragment getItem(int position) {
        if(!isAdvertisingPage(position)) {
            if(!TextUtils.isEmpty(mPages.get(convertRelativeLeafletIndex(position)).getLocalImageUri())){
                return ImageFragment.newInstance(mPages.get(convertRelativeLeafletIndex(position)).getLocalImageUri());
            } else {
                String image = mPages.get(convertRelativeLeafletIndex(position)).getImage();
                // Relative image paths get the leaflet's prefix
                return ImageFragment.newInstance(!image.startsWith("http")
                        ? String.format("%s%s", leaflet.getPagesImagePathPrefix(), image) : image);
            }
        } else {
            // Every ad position shows the same first advertising entry.
            return AdvertisingPageFragment.newInstance(mAdvertisingPage.get(0));
        }
    }

    public boolean isAdvertisingPage(int position) {
        boolean found = false;
        if(mAdvertisingPage.size() > 0) {
            List<Integer> pageNumbers = mAdvertisingPage.get(0).getPageNumbers();
            for(int i=0;i<pageNumbers.size();i++){
                // Each ad sits at its leaflet page number shifted by the ads listed before it:
                // page numbers [2, 5] put ads at positions 2 + 0 = 2 and 5 + 1 = 6.
                if((pageNumbers.get(i) + getPreviousAdvPageCount(pageNumbers.get(i), false)) == position){
                    found =  true;
                    break;
                }
            }
        }
        return found;
    }

    public int getRealLeafletPageIdx(int pagePosition, boolean includeAdv){
        if(mAdvertisingPage.size() > 0) {
            int advPosition = 0;
            advPosition = getPreviousAdvPageCount(pagePosition, includeAdv);
            // With includeAdv true, ads at or before the index are added; with false, ads strictly
            // before it are subtracted. With [2, 5], leaflet page 5 becomes 5 + 2 = 7, and
            // position 7 maps back to 7 - 2 = 5.
            pagePosition = includeAdv ? (pagePosition+advPosition) : (pagePosition-advPosition);
        }
        return pagePosition;
    }

    @Override
    public int getCount() {
        // Only page numbers below the page count add a slot: 10 pages with [2, 5] give 12
        // positions.
        return mAdvertisingPage.size() == 0 ? mPages.size() : (mPages.size()+getPreviousAdvPageCount(mPages.size(), false));
    }

    /**
     * Callers must first check that mAdvertisingPage is non-empty, since get(0) throws on an empty
     * list.
     */
    private int getPreviousAdvPageCount(int pagePosition, boolean skipAdvCount) {
        int advPagec = 0;
        List<Integer> pageNumbers = mAdvertisingPage.get(0).getPageNumbers();
        for(int i=0;i<pageNumbers.size();i++){
            if(skipAdvCount) {
                if(pagePosition >= pageNumbers.get(i)) {
                    advPagec++;
                }
            } else {
                if(pagePosition > pageNumbers.get(i)) {
                    advPagec++;
                }
            }
        }
        return advPagec;
    }

    public int convertAbsoluteLeafletIndex(int index) {
        return getRealLeafletPageIdx(index, true);
    }

    public int convertRelativeLeafletIndex(int index) {
        return getRealLeafletPageIdx(index, false);
    }
}
