package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function4;

/**
 * Forwards a click to the adapter's onItemClick callback with the view, item, adapter position and
 * view type.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final ListItemAdapter adapter;

    public final BindingViewHolder holder;

    public ItemClickListener(ListItemAdapter adapter, BindingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        final ListItemAdapter self = this.adapter;
        final RecyclerView.ViewHolder holder = this.holder;
        Function4 onItemClick = self.getOnItemClick();
        if (onItemClick != null) {
            // May be RecyclerView.NO_POSITION (-1) after removal or during a pending update; the
            // click is skipped then.
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Object item = null;
            try {
                item = self.getItem2(position);
            } catch (Throwable ignored) {
            }
            // Falls back to type 0 and a null item when a lookup throws, so the callback runs for
            // any valid position once it is set.
            int type = 0;
            try {
                type = self.getItemViewType(position);
            } catch (Throwable ignored) {
            }
            onItemClick.invoke(view, item, position, type);
        }
    }
}
