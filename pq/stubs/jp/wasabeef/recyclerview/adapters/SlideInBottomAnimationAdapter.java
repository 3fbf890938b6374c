/*
 * Stand-in for recyclerview-animators' SlideInBottomAnimationAdapter, support-library build
 * (jp.wasabeef:recyclerview-animators 2.x), which no registry here serves; written from its callers.
 * Wraps a support RecyclerView adapter: everything is delegated to it (its change notifications are passed
 * on), and each row bound at a position not shown before slides up from its own height into place, over
 * the set duration with the set interpolator.
 */
package jp.wasabeef.recyclerview.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;

public class SlideInBottomAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The cast drops the wrapped adapter's own holder type. The holders it creates are handed back
     * to it unchanged, so the cast holds at run time.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Length of the slide, in milliseconds.
     */
    private int duration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * The highest position animated so far. Starting at -1 lets position 0 animate first. It only
     * ever grows, so rows bound again after scrolling back, or after a data change, do not slide.
     */
    private int lastAnimatedPosition = -1;

    @SuppressWarnings("unchecked")
    public SlideInBottomAnimationAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        // This runs before any observer is registered on the wrapper, which RecyclerView requires
        // before it accepts setHasStableIds. It mirrors the wrapped adapter so item ids mean the
        // same thing through the wrapper.
        super.setHasStableIds(adapter.hasStableIds());
        // The RecyclerView observes the wrapper, not the wrapped adapter, so every change the
        // wrapped adapter reports is passed on under the same positions.
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A moved range is passed on as single moves. Example: from 2 to 5 with a count of
                // 2 becomes 2 to 5, then 3 to 6.
                for (int i = 0; i < itemCount; i++) notifyItemMoved(fromPosition + i, toPosition + i);
            }
        });
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        // The animation starts after the wrapped adapter has bound the row, so the row slides in
        // with its content already set.
        animate(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        adapter.onBindViewHolder(holder, position, payloads);
        animate(holder, position);
    }

    private void animate(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // The slide starts one row height below. A fresh view not yet measured reports 0, so a
            // quarter of the screen height is used instead: 1920 px gives 480.
            float from = view.getMeasuredHeight() > 0 ? view.getMeasuredHeight() : view.getResources().getDisplayMetrics().heightPixels / 4f;
            // A recycled view may still be running an earlier slide, which would otherwise fight
            // the new one.
            view.animate().cancel();
            view.setTranslationY(from);
            view.animate().translationY(0f).setDuration(duration).setInterpolator(interpolator).start();
        } else {
            // Rows that do not animate are snapped into place, so a reused view is not left partly
            // translated.
            view.animate().cancel();
            view.setTranslationY(0f);
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The translation is reset before the view goes to the pool, so a later bind starts from a
        // resting view.
        holder.itemView.animate().cancel();
        holder.itemView.setTranslationY(0f);
        adapter.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return adapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
    }
}
