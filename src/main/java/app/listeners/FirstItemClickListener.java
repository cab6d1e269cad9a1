/*
 * Forwards a click to the first entry of the clicked row's hot text list, passing the view, that
 * entry and the row's position to the adapter's onItemClick.
 */
package app.listeners;

import adv.Movie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BindingViewHolder;

import kotlin.jvm.functions.Function3;

import java.util.List;

public final class FirstItemClickListener implements View.OnClickListener {
    public final BindingViewHolder holder;
    public final MovieRowAdapter adapter;

    public FirstItemClickListener(BindingViewHolder holder, MovieRowAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RecyclerView.ViewHolder viewHolder = holder;
        MovieRowAdapter adapter = this.adapter;
        int position = viewHolder.getBindingAdapterPosition();
        Movie movie = null;
        // A missing row, a null item or an empty list throws here and is swallowed, which leaves
        // movie null so the click does nothing; the position passed on is the row's, not index 0
        // in its list.
        try {
            List<Movie> list = ((Movie) adapter.getItem(position)).getHotTextList();
            if (list != null) {
                movie = list.get(0);
            }
        } catch (Throwable ignored) {}
        if (movie != null) {
            Function3 listener = adapter.getOnItemClick();
            if (listener != null) {
                listener.invoke(view, movie, position);
            }
        }
    }
}
