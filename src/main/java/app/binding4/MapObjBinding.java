package app.binding4;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of item_video_mapobj: a text and a checked flag, no public views.
 */
public abstract class MapObjBinding extends ViewDataBinding {
    @Bindable
    public Boolean checked;

    @Bindable
    public String text;

    public MapObjBinding(Object bindingComponent, View root) {
        // No observed fields.
        super(bindingComponent, root, 0);
    }

    public abstract void setChecked(@Nullable Boolean checked);

    public abstract void setText(@Nullable String text);
}
