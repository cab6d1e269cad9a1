/*
 * Abstract binding base with two bindable values, enabled and label, whose setters a subclass
 * implements. It reserves no observable slots.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleBinding extends ViewDataBinding {

    @Bindable
    public Boolean enabled;
    @Bindable
    public String label;

    public ToggleBinding(Object obj, View view) {
        super(obj, view, 0);
    }

    public abstract void setEnabled(@Nullable Boolean value);
    public abstract void setLabel(@Nullable String value);
}
