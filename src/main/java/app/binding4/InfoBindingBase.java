package app.binding4;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the player settings row (item_video_fun): the name shown, and the visible, checked and
 * enabled flags that pick which texts show and whether they are enabled.
 */
public abstract class InfoBindingBase extends ViewDataBinding {
    @Bindable
    @Nullable
    public String mLabel;
    @Bindable
    @Nullable
    public Boolean mVisible;
    @Bindable
    @Nullable
    public Boolean mExpanded;
    @Bindable
    @Nullable
    public Boolean mChecked;

    public InfoBindingBase(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public abstract void setName(@Nullable String name);

    public abstract void setVisible(@Nullable Boolean visible);

    public abstract void setChecked(@Nullable Boolean checked);

    public abstract void setEnabled(@Nullable Boolean enabled);
}
