package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the search hot row (item_search_hot): an index text and a name text, no variables.
 */
public abstract class ItemBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView tvIndex;
    @NonNull
    public final TextView tvName;

    public ItemBindingBase(Object bindingComponent, View root, TextView tvIndex, TextView tvName) {
        super(bindingComponent, root, 0);
        this.tvIndex = tvIndex;
        this.tvName = tvName;
    }
}
