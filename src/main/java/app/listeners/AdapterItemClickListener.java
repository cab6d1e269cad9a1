/*
 * Routes a click on a list row to a callback, with kind choosing how the adapter and payload are
 * read. Kind 0 hands a Movie straight to a MediaInfo2 adapter's onItemClick. Any other kind looks
 * up the clicked row's item in a PagingBindingAdapter when the click happens.
 */
package app.listeners;

import adv.Movie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BindingViewHolder;

import app.binding.PagingBindingAdapter;

import kotlin.jvm.functions.Function3;

public final class AdapterItemClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and so fixes the types adapter and payload must have, since
     * each branch casts both.
     */
    public final int kind;
    public final Object payload;
    public final RecyclerView.Adapter adapter;

    public AdapterItemClickListener(RecyclerView.Adapter adapter, Object payload, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    MediaInfo2 owner = (MediaInfo2) adapter;
                    Movie movie = (Movie) payload;
                    owner.onItemClick.invoke(movie);
                    return;
                }
            default:
                {
                    PagingBindingAdapter pagingAdapter = (PagingBindingAdapter) adapter;
                    RecyclerView.ViewHolder holder = (BindingViewHolder) payload;
                    Function3 listener = pagingAdapter.getOnItemClick();
                    if (listener != null) {
                        // The position is read at click time rather than at bind time, so a row
                        // that has moved reports where it is now.
                        int position = holder.getBindingAdapterPosition();
                        Object item = null;
                        // If peek throws, say for a position no longer in range, the listener
                        // still runs, with a null item and that position.
                        try {
                            item = pagingAdapter.peek(position);
                        } catch (Throwable ignored) {}
                        listener.invoke(view, item, position);
                    }
                    return;
                }
        }
    }
}
