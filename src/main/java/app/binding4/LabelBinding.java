/*
 * Binding base for a layout with one label TextView; it stores that view and registers zero
 * observed local fields with ViewDataBinding.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LabelBinding extends ViewDataBinding {

    @NonNull
    public final TextView labelText;

    public LabelBinding(Object obj, View view, TextView textView) {
        super(obj, view, 0);
        this.labelText = textView;
    }
}
