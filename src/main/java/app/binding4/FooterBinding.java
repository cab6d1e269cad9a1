/*
 * Abstract data binding that keeps a root ConstraintLayout and one TextView from its layout; it
 * declares no bindable variables and reserves zero observed-field slots.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FooterBinding extends ViewDataBinding

{
    @NonNull public final TextView footerText;
    @NonNull public final ConstraintLayout rootLayout;

    public FooterBinding(Object obj, View root, ConstraintLayout clRoot, TextView textView) {
        super(obj, root, 0);
        rootLayout = clRoot;
        footerText = textView;
    }
}
