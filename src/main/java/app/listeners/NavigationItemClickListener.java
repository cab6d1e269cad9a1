/*
 * Handles two kinds of click. Kind 0 forwards the third entry of the clicked row's hot text list
 * to the adapter's onItemClick. Any other kind navigates up with a stored NavController and
 * AppBarConfiguration. first and second are cast by kind, so they must match it.
 */
package app.listeners;

import adv.Movie;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BindingViewHolder;

import kotlin.jvm.functions.Function3;

import java.util.List;

public final class NavigationItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public NavigationItemClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    RecyclerView.ViewHolder holder = (BindingViewHolder) this.first;
                    MovieRowAdapter adapter = (MovieRowAdapter) this.second;
                    int position = holder.getBindingAdapterPosition();
                    Movie movie = null;
                    try {
                        // Index 2 needs at least three entries: with a list of two, list.get(2)
                        // throws, the catch leaves movie null and nothing is called.
                        List<Movie> list = ((Movie) adapter.getItem(position)).getHotTextList();
                        if (list != null) {
                            movie = list.get(2);
                        }
                    } catch (Throwable ignored) {}
                    if (movie != null) {
                        Function3 listener = adapter.getOnItemClick();
                        // An unset onItemClick makes the click a no-op even when an entry was
                        // found.
                        if (listener != null) {
                            listener.invoke(view, movie, position);
                        }
                    }
                    return;
                }
            default:
                NavigationUI.navigateUp((NavController) this.first, (AppBarConfiguration) this.second);
                return;
        }
    }
}
