package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the paging footer row (item_loading_status): a loading text and a retry text, no
 * variables.
 */
public abstract class StatusBindingBase2 extends ViewDataBinding {
    @NonNull
    public final TextView tvLoading;
    @NonNull
    public final TextView tvRetry;

    public StatusBindingBase2(Object bindingComponent, View root, TextView tvLoading, TextView tvRetry) {
        super(bindingComponent, root, 0);
        this.tvLoading = tvLoading;
        this.tvRetry = tvRetry;
    }
}
