/*
 * Shows a list of suggestions in a RecyclerView with swipe support from the advrecyclerview
 * library. Each row stores its suggestion as the tag of the row and of its container, so shared
 * click listeners read it back and report it to the EventListener. The favourite icon carries the
 * row position instead. Swipe reaction depends on whether the suggestion is saved, and swipe
 * results 2 or 4 produce a SwipeRightResultAction, which reports the removal through the same
 * listener. Every callback checks the optional listener for null.
 */
package it.evsaria.android.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.evsaria.android.R;
import it.evsaria.android.manager.SuggestionManager;
import it.evsaria.android.models.Suggestion;
import it.evsaria.android.utils.UiUtils;

import java.util.List;

public class SuggestionsAdapterSwipe extends RecyclerView.Adapter<SuggestionsAdapterSwipe$MyViewHolder>
        implements View.OnClickListener, SwipeableItemAdapter<SuggestionsAdapterSwipe$MyViewHolder> {
    final static String TAG = SuggestionsAdapterSwipe.class.getSimpleName();
    /**
     * Package-private so SwipeRightResultAction can read the suggestion at the swiped position and
     * reach the listener.
     */
    List<Suggestion> suggestions;
    SuggestionsAdapterSwipe$EventListener mEventListener;
    private Fragment fragment;
    private View.OnClickListener mItemViewOnClickListener;
    private View.OnClickListener mSwipeableViewContainerOnClickListener;

    public SuggestionsAdapterSwipe(Fragment fragment, List<Suggestion> suggestions) {
        this.fragment = fragment;
        this.suggestions = suggestions;

        // Both click listeners are built once and shared by every row; each reads its suggestion
        // from the clicked view's tag.
        mItemViewOnClickListener = v -> SuggestionsAdapterSwipe.this.onItemViewClick((Suggestion) v.getTag());
        mSwipeableViewContainerOnClickListener = this::onSwipeableViewContainerClick;

        // Stable ids come from getItemId, so each suggestion's id must stay unique and unchanged
        // within the list.
        setHasStableIds(true);
    }

    private void onItemViewClick(Suggestion s) {
        if (mEventListener != null) {
            mEventListener.onItemViewClicked(s);
        }
    }

    private void onSwipeableViewContainerClick(View v) {
        if (mEventListener != null)
            mEventListener.onItemViewClicked((Suggestion) v.getTag());
    }

    @Override
    public long getItemId(int position) {
        return suggestions.get(position).getId();
    }

    @Override
    public SuggestionsAdapterSwipe$MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(2131427561, parent, false);
        SuggestionsAdapterSwipe$MyViewHolder vh = new SuggestionsAdapterSwipe$MyViewHolder(v);
        // Icon clicks go to onClick, which checks the view id before casting the tag to Integer.
        vh.mIcon.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(SuggestionsAdapterSwipe$MyViewHolder holder, int position) {
        final Suggestion item = suggestions.get(position);

        // Row and container both carry the suggestion, so a click on either reports the same item.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(mItemViewOnClickListener);

        holder.mContainer.setTag(item);
        holder.mContainer.setOnClickListener(mSwipeableViewContainerOnClickListener);

        if (SuggestionManager.isFavoriteAllowed(item)) {
            // The favourite flag picks one of two drawables, which is tinted before display.
            int icon = item.isFavorite() ? 2131165381 : 2131165380;
            holder.mIcon.setVisibility(View.VISIBLE);
            // This is the position at bind time, passed on unchanged by onClick, so it is only as
            // current as the last bind.
            holder.mIcon.setTag(position);
            holder.mIcon.setImageDrawable(UiUtils.getTintedDrawable(holder.mIcon.getContext(), icon, 2131034303));
        } else {
            holder.mIcon.setVisibility(View.GONE);
        }

        holder.mTextView.setText(item.getName());
        showImage(holder, item);



        final int swipeState = holder.getSwipeStateFlags();

        // the swipe state is read but does not change the row
        if ((swipeState & 0x80000000) != 0 && (swipeState & 2) == 0) {
            int swipeFlag = swipeState & 1;
        }

        // Container background and horizontal slide are reset on every bind, so a recycled holder
        // starts unswiped and transparent.
        holder.mContainer.setBackgroundColor(ContextCompat.getColor(holder.mContainer.getContext(), android.R.color.transparent));

        holder.setSwipeItemHorizontalSlideAmount(0);
    }

    private void showImage(SuggestionsAdapterSwipe$MyViewHolder holder, Suggestion item) {
        // A preview that is null, empty or the literal text "null" falls back to a fixed drawable.
        // Any other value is handed to the image loader for this row's image.
        if (!TextUtils.isEmpty(item.getPreview()) && !item.getPreview().equals("null")) {
            ImageLoader.getInstance().displayImage(item.getPreview(), holder.mImage);
        } else {
            holder.mImage.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), 2131165549));
        }
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }


    @Override
    public int onGetSwipeReactionType(SuggestionsAdapterSwipe$MyViewHolder holder, int position, int x, int y) {
        Log.v(TAG, suggestions.get(position).toString());
        // Saved suggestions get reaction type 8194 and all others 0, so swipe behaviour depends
        // only on getSaved(); each call is also logged.
        if (suggestions.get(position).getSaved()) {
            return 8194;
        } else {
            return 0;
        }
    }

    @Override
    public void onSetSwipeBackground(SuggestionsAdapterSwipe$MyViewHolder holder, int position, int type) {
        // Every swipe type gets the same transparent background on the whole row.
        holder.itemView.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public SwipeResultAction onSwipeItem(SuggestionsAdapterSwipe$MyViewHolder holder, int position, int result) {
        Log.d(TAG, "onSwipeItem(position = " + position + ", result = " + result + ")");
        // Results 2 and 4 both produce the removal action, which captures the suggestion at this
        // position now; any other result returns null.
        switch (result) {
            case 2:
            case 4:
                return new SuggestionsAdapterSwipe$SwipeRightResultAction(this, position);

            default:
                return null;
        }
    }

    public void setEventListener(SuggestionsAdapterSwipe$EventListener eventListener) {
        mEventListener = eventListener;
    }

    @Override
    public void onClick(View view) {
        // Only the icon, whose tag holds an Integer position, is handled here.
        if (view.getId() == R.id.icon) {
            if (mEventListener != null) {
                mEventListener.onFavouriteClick((Integer) view.getTag());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share a single view type.
        return 0;
    }

    @Override
    public void onSwipeItemStarted(SuggestionsAdapterSwipe$MyViewHolder holder, int position) {
    }
}
