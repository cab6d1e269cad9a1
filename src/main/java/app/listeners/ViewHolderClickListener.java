/*
 * Dispatches three kinds of click. Kind 0 forwards the second entry of the clicked row's hot text
 * list to a MovieRowAdapter's onItemClick. Kind 1 forwards the clicked item of a
 * BindingListAdapter along with its position. Other kinds hand a fixed Movie to a MediaInfo2
 * adapter's onItemClick. The two-argument constructor builds the kind 1 form, taking its arguments
 * in adapter-then-holder order.
 */
package app.listeners;

import adv.Movie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BindingListAdapter;

import app.binding.BindingViewHolder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import java.util.List;

/**
 * kind 0 expects (BindingViewHolder, MovieRowAdapter), kind 1 the same pair, and any other kind
 * (MediaInfo2, Movie).
 */
public final class ViewHolderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object second;
    public final Object first;

    public ViewHolderClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        // Result slot shared by kinds 0 and 1; it starts null on every click, so a failed lookup
        // leaves it null.
        Object item = null;
        switch (kind) {
            case 0:
                {
                    RecyclerView.ViewHolder holder = (BindingViewHolder) this.first;
                    MovieRowAdapter adapter = (MovieRowAdapter) this.second;
                    int position = holder.getBindingAdapterPosition();
                    try {
                        // A row without a hot text list of at least two entries, or a stale
                        // position, ends with item null and no callback.
                        List<Movie> list = ((Movie) adapter.getItem(position)).getHotTextList();
                        if (list != null) {
                            item = (Movie) list.get(1);
                        }
                    } catch (Throwable ignored) {}
                    if (item != null) {
                        Function3 listener = adapter.getOnItemClick();
                        if (listener != null) {
                            listener.invoke(view, item, position);
                        }
                    }
                    return;
                }
            case 1:
                {
                    BindingListAdapter adapter = (BindingListAdapter) this.second;
                    RecyclerView.ViewHolder holder = (BindingViewHolder) this.first;
                    Function3 listener = adapter.getOnItemClick();
                    if (listener != null) {
                        int position = holder.getBindingAdapterPosition();
                        // A click after the row was removed, or while an update is pending, is
                        // skipped.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Unlike the NO_POSITION case, a getItem failure still calls the listener,
                        // with a null item and the position.
                        try {
                            item = adapter.getItem(position);
                        } catch (Throwable ignored) {}
                        listener.invoke(view, item, position);
                    }
                    return;
                }
            default:
                {
                    MediaInfo2 adapter = (MediaInfo2) this.first;
                    Movie movie = (Movie) this.second;
                    Function1 listener = adapter.onItemClick;
                    // An unset onItemClick makes this kind a no-op.
                    if (listener != null) {
                        listener.invoke(movie);
                    }
                    return;
                }
        }
    }

    /**
     * Equivalent to new ViewHolderClickListener(holder, adapter, 1): first still gets the holder
     * and second the adapter, whatever the parameter order.
     */
    public ViewHolderClickListener(BindingListAdapter adapter, BindingViewHolder holder) {
        kind = 1;
        second = adapter;
        this.first = holder;
    }
}
