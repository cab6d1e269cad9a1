/*
 * Binds a fixed item position to a click listener, so each click reports that position and the
 * clicked view to one shared callback.
 */
package app.listeners2;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final ItemClickCallback callback;
    public final int position;

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }

    public ClickForwarder(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.callback.onItemClick(this.position, v);
    }
}
