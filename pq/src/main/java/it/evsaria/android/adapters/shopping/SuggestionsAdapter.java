/*
 * Shows a list of Suggestion items in a RecyclerView, one row per item with its name and a preview
 * image or a placeholder, and passes row taps to a listener supplied by the caller.
 * onCreateViewHolder makes the adapter itself the click handler of each row container.
 * onBindViewHolder stores the current Suggestion as that container's tag, so onClick can find the
 * tapped item without tracking positions.
 */
package it.evsaria.android.adapters.shopping;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import it.evsaria.android.R;
import it.evsaria.android.models.Suggestion;

import java.util.List;

public class SuggestionsAdapter extends RecyclerView.Adapter<SuggestionsAdapter.MyViewHolder> implements View.OnClickListener {

    private static final String TAG = SuggestionsAdapter.class.getSimpleName();

    /**
     * Held by reference and not copied, so items the caller adds or removes show up on the next
     * bind, but the caller must notify the adapter itself; a null list fails on the first
     * getItemCount.
     */
    private List<Suggestion> suggestions;
    private ClickListener clickListener;

    public SuggestionsAdapter(List<Suggestion> suggestions, ClickListener clickListener) {
        this.suggestions = suggestions;
        this.clickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_check_array_row, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(this, itemView);
        // All holders share the adapter as their listener, and the tapped item is found through
        // the tag set during binding.
        myViewHolder.container.setOnClickListener(this);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Suggestion suggestion = suggestions.get(position);

        // Replaced on every bind, so a recycled row reports the suggestion it now shows.
        holder.container.setTag(suggestion);
        // The row icon is hidden for every suggestion.
        holder.icon.setVisibility(View.GONE);
        holder.name.setText(suggestion.getName());

        showImage(holder, suggestion);
    }

    private void showImage(MyViewHolder holder, Suggestion suggestion) {
        // A preview that is null, empty or the literal text "null" counts as missing and gets the
        // placeholder drawable; any other value goes to the shared ImageLoader as the source to
        // load into the image view.
        if(TextUtils.isEmpty(suggestion.getPreview()) || suggestion.getPreview().equals("null"))
            holder.mImage.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.shopper_placeholder));
        else
            ImageLoader.getInstance().displayImage(suggestion.getPreview(), holder.mImage);
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public void onClick(View v) {
        // The id check limits handling to row containers, and taps are ignored when no listener
        // was given.
        if(v.getId() == R.id.adapter_check_array_row_container && clickListener != null) {
            clickListener.onSuggestionClicked((Suggestion) v.getTag());
        }
    }

    public interface ClickListener {
        void onSuggestionClicked(Suggestion suggestion);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        final SuggestionsAdapter adapter;
        public RelativeLayout container;
        public TextView name;
        final ImageView icon;
        final ImageView mImage;

        public MyViewHolder(SuggestionsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            container = (RelativeLayout) itemView.findViewById(R.id.adapter_check_array_row_container);
            name = (TextView) itemView.findViewById(R.id.adapter_check_array_row_title);
            icon = (ImageView) itemView.findViewById(R.id.adapter_check_array_row_icon);
            mImage = (ImageView) itemView.findViewById(R.id.adapter_check_array_row_image);
        }
    }
}
