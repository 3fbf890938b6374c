/*
 * Callbacks from the suggestions list: favourite toggles by row position, and row taps and swipe
 * removals, each given the suggestion.
 */
package it.evsaria.android.adapters;

import it.evsaria.android.models.Suggestion;

public interface SuggestionsAdapterSwipe$EventListener {
        void onFavouriteClick(int position);

        void onItemViewClicked(Suggestion suggestion);

        void onItemRemoved(Suggestion pinnedSuggestion);
    }
