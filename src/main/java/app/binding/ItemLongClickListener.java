/*
 * Passes a long press on a bound row to the adapter's long-click callback with the view, the item
 * at the holder's current adapter position and that position, and returns the callback's Boolean
 * as whether the press was consumed.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function3;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final BindingListAdapter adapter;

    public final BindingViewHolder holder;

    public ItemLongClickListener(BindingListAdapter adapter, BindingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(final View view) {
        final BindingListAdapter self = this.adapter;
        final RecyclerView.ViewHolder holder = this.holder;
        Function3 onItemLongClick = self.getOnItemLongClick();
        if (onItemLongClick != null) {
            int position = holder.getBindingAdapterPosition();
            Object item = null;
            // If getItem throws, the callback still runs, with a null item.
            try {
                item = self.getItem(position);
            } catch (Throwable ignored) {
            }
            return (Boolean) onItemLongClick.invoke(view, item, position);
        }
        // With no callback set, the press is left unconsumed.
        return false;
    }
}
