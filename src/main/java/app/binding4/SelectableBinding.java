/*
 * Abstract data binding holding one TextView and a bindable Boolean selected, which as a boxed
 * value may be null; zero observed-field slots are reserved.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class SelectableBinding extends ViewDataBinding

{
    @NonNull public final TextView labelText;
    
    @Bindable
    public Boolean selected;

    public SelectableBinding(Object obj, View root, final TextView textView) {
        super(obj, root, 0);
        labelText = textView;
    }
}
