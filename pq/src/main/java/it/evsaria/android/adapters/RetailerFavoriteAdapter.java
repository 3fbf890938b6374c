/*
 * Shows a list of favorites as rows with a name and an image loaded through the injected Glide
 * request manager. While binding, each row's item is stored as its container's tag. The adapter is
 * the click and long-click listener of every container and forwards that tag to the listener, so
 * no position lookup is needed.
 */
package it.evsaria.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.orhanobut.logger.Logger;

import it.evsaria.android.R;
import it.evsaria.android.models.Retailer;
import it.evsaria.android.models.favorites.Category;
import it.evsaria.android.models.favorites.Product;

import java.util.List;

public class RetailerFavoriteAdapter extends RecyclerView.Adapter<RetailerFavoriteAdapter$ViewHolder> implements View.OnClickListener, View.OnLongClickListener {
	private static final String TAG = RetailerFavoriteAdapter.class.getSimpleName();

	private RequestManager glide;
	private final List<Retailer> retailers;
	private RetailerFavoriteAdapter$Listener listener;

	public RetailerFavoriteAdapter(RequestManager glide, List<Retailer> retailers, RetailerFavoriteAdapter$Listener listener) {
		this.glide = glide;
		this.retailers = retailers;
		this.listener = listener;

	}

	@Override
	public RetailerFavoriteAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RetailerFavoriteAdapter$ViewHolder viewHolder = null;

		View leafletVIew = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_retailer_item, parent, false);
		viewHolder = new RetailerFavoriteAdapter$ViewHolder(this,leafletVIew);
		// Listeners are set once per created holder; the item for the current row travels in the
		// tag set during binding.
		viewHolder.mainContainer.setOnClickListener(this);
		viewHolder.mainContainer.setOnLongClickListener(this);

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RetailerFavoriteAdapter$ViewHolder viewHolder, int position) {
		Object object = retailers.get(position);
		viewHolder.mainContainer.setTag(object);

		String title = "";
		String imgUrl = "";
		// Items that are neither Category nor Product keep the initial title and image URL and
		// only log an error.
		if (object instanceof Category) {
			Category category = (Category) object;
			title = category.getName();
			imgUrl = category.getIcon();
		} else if (object instanceof Product) {
			Product product = (Product) object;
			title = product.getName();
			imgUrl = product.getImageNormal();
		} else {
			Logger.e("Type not supported.");

		}
		viewHolder.name.setText(title);

		// dontAnimate and dontTransform make Glide show the loaded image with no fade-in and no
		// transformation.
		glide.load(imgUrl)
				.dontAnimate()
				.dontTransform()
				.into(viewHolder.icon);

	}

	@Override
	public int getItemCount() {
		return retailers.size();
	}

	@Override
	public boolean onLongClick(View view) {
		if (listener != null) {
			listener.onRemove(view.getTag());
		}
		// Returning true consumes the long press, so the same gesture does not also fire onClick,
		// even when no listener is set.
		return true;
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			listener.onClick(view.getTag());
		}
	}
}
