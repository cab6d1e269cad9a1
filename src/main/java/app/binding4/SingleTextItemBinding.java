/*
 * Abstract binding that holds a single TextView, assigned in the constructor, with zero observed
 * local field slots.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView textView;

    public SingleTextItemBinding(Object obj, View view, TextView textView) {
        super(obj, view, 0);
        this.textView = textView;
    }
}
