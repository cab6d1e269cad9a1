/*
 * Abstract data binding holding one TextView and a bindable Boolean checked; subclasses must
 * implement setChecked, whose parameter is marked Nullable, so null must be accepted. Zero
 * observed-field slots are reserved.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class StatusBinding extends ViewDataBinding

{
    @NonNull public final TextView statusText;
    
    @Bindable
    public Boolean checked;

    public StatusBinding(Object obj, View root, TextView textView) {
        super(obj, root, 0);
        statusText = textView;
    }

    public abstract void setChecked(@Nullable Boolean bool);
}
