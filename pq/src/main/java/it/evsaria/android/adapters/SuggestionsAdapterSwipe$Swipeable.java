/*
 * Gathers the swipe library's constants under one name, adding none.
 */
package it.evsaria.android.adapters;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;

interface SuggestionsAdapterSwipe$Swipeable extends SwipeableItemConstants {
    }
