package app.binding4;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for one cast device row: the device name, whether this row is the chosen device
 * and whether the cast has started. CastDeviceAdapter sets the three values through the setters.
 */
public abstract class CastDeviceBinding extends ViewDataBinding {

    @Bindable
    protected String mFriendlyName;

    @Bindable
    protected Boolean mSelected;

    @Bindable
    protected Boolean mSelectMode;

    public CastDeviceBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    @Nullable
    public String getFriendlyName() {
        return mFriendlyName;
    }

    public abstract void setFriendlyName(@Nullable String friendlyName);

    @Nullable
    public Boolean getSelected() {
        return mSelected;
    }

    public abstract void setSelected(@Nullable Boolean selected);

    @Nullable
    public Boolean getSelectMode() {
        return mSelectMode;
    }

    public abstract void setSelectMode(@Nullable Boolean selectMode);
}
