package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the home group header row (item_home_group): a label and a flag view shown while the
 * flag is true.
 */
public abstract class StatusBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView tvFlag;
    @NonNull
    public final TextView tvLabel;
    @Bindable
    public String label;
    @Bindable
    public Boolean flag;

    public StatusBindingBase(Object bindingComponent, View root, TextView tvFlag, TextView tvLabel) {
        super(bindingComponent, root, 0);
        this.tvFlag = tvFlag;
        this.tvLabel = tvLabel;
    }

    public abstract void setText(@Nullable String label);

    public abstract void setChecked(@Nullable Boolean flag);
}
