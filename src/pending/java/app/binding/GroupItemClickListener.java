package app.binding;

import android.view.View;

import jf.r_2;

/**
 * Forwards a click to the paging adapter's onItemClick callback with the view, item, position and
 * view type.
 */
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
        r_2 onItemClick
                = self.onItemClick;
        if (onItemClick != null) {
            int position = holder.getBindingAdapterPosition();
            // Not wrapped in a try, so anything itemAt throws escapes the click handler.
            Object item = self.itemAt(position);
            // Falls back to type 0 if getItemViewType throws for this position.
            int type = 0;
            try {
                type = self.getItemViewType(position);
            } catch (Throwable e) {
            }
            onItemClick.invoke(view, item, position, type);
        }
    }
}
