/*
 * Completed-swipe action that tells the adapter's event listener which suggestion was removed. The
 * suggestion is taken from the list when the action is created, so later list changes don't alter
 * which one is reported. The adapter reference is dropped at clean-up.
 */
package it.evsaria.android.adapters;

import android.util.Log;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionRemoveItem;

import it.evsaria.android.models.Suggestion;

class SuggestionsAdapterSwipe$SwipeRightResultAction extends SwipeResultActionRemoveItem {

        private SuggestionsAdapterSwipe mAdapter;
        private Suggestion suggestionToRemove;

        SuggestionsAdapterSwipe$SwipeRightResultAction(SuggestionsAdapterSwipe adapter, int position) {
            mAdapter = adapter;
            suggestionToRemove = adapter.suggestions.get(position);
        }

        @Override
        protected void onPerformAction() {
            // This relies on mAdapter still being set, so it must run before onCleanUp. Only the
            // listener is told; the adapter's list is not changed here.
            super.onPerformAction();
            Log.v(SuggestionsAdapterSwipe.TAG, "onPerform");
            if (mAdapter.mEventListener != null) {
                mAdapter.mEventListener.onItemRemoved(suggestionToRemove);
            }
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            // clear the references
            mAdapter = null;
        }
    }
