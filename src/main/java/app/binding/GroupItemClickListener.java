/*
 * Passes a click on a bound row to the adapter's item-click callback with the view, the item at
 * the holder's current adapter position, that position and its view type. The callback is read at
 * click time, and when it is unset the click is ignored.
 */
package app.binding;

import android.view.View;

import kotlin.jvm.functions.Function4;

public final class GroupItemClickListener implements View.OnClickListener {
    public final PagingItemAdapter adapter;
    public final BindingViewHolder holder;

    public GroupItemClickListener(PagingItemAdapter adapter, BindingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        final var self = this.adapter;
        final var holder = this.holder;
        Function4 onItemClick
                = self.getOnItemClick();
        if (onItemClick != null) {
            int position = holder.getBindingAdapterPosition();
            // getItem2 gives null for a placeholder or a position outside the list.
            Object item = self.getItem2(position);
            // A view-type lookup that throws is swallowed, and 0 is reported instead.
            int type = 0;
            try {
                type = self.getItemViewType(position);
            } catch (Throwable e) {
            }
            onItemClick.invoke(view, item, position, type);
        }
    }
}
