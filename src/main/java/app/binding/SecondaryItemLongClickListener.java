/*
 * Passes a long press on a bound row of the paging adapter to its long-click callback with the
 * view, the item that peek returns for the holder's current adapter position, and that position.
 * The callback's Boolean result says whether the press was consumed.
 */
package app.binding;

import android.view.View;

import kotlin.jvm.functions.Function3;

public final class SecondaryItemLongClickListener implements View.OnLongClickListener {
    public final PagingBindingAdapter adapter;

    public final BindingViewHolder holder;

    public SecondaryItemLongClickListener(PagingBindingAdapter adapter,
                                          BindingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(final View view) {
        final var self = this.adapter;
        final var holder = this.holder;
        Function3 onItemLongClick
                = self.getOnItemLongClick();
        if (onItemLongClick != null) {
            int position = holder.getBindingAdapterPosition();
            Object item = null;
            try {
                item = self.peek(position);
            } catch (Throwable ignored) {
            }
            return (Boolean) onItemLongClick.invoke(view, item, position);
        }
        // Without a callback, the press is not consumed.
        return false;
    }
}
