/*
 * Holds one suggestion row's views for a swipeable list. The RelativeLayout container is the part
 * the swipe library moves. The text, icon and image inside it are filled in by the adapter on each
 * bind.
 */
package it.evsaria.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;

import it.evsaria.android.R;

public class SuggestionsAdapterSwipe$MyViewHolder extends AbstractSwipeableItemViewHolder {
        public RelativeLayout mContainer;
        public TextView mTextView;
        final ImageView mIcon;
        final ImageView mImage;

        public SuggestionsAdapterSwipe$MyViewHolder(View v) {
            super(v);
            mContainer = (RelativeLayout) v.findViewById(R.id.container);
            mTextView = (TextView) v.findViewById(R.id.text1);
            mIcon = (ImageView) v.findViewById(R.id.icon);
            mImage = (ImageView) v.findViewById(R.id.image);
        }

        /**
         * The swipe library slides the view returned here, so the container is what moves while
         * the rest of the row stays in place.
         */
        @Override
        public View getSwipeableContainerView() {
            return mContainer;
        }
    }
