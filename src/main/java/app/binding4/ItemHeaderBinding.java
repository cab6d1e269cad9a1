/*
 * Abstract data binding for a header row with two icons, two labels and a divider view, exposing a
 * DialogController item and a title string as bindable variables. The constructor stores each
 * passed view in its matching field and reserves zero observed-field slots in ViewDataBinding.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog2.DialogController;

public abstract class ItemHeaderBinding extends ViewDataBinding

{
    @NonNull public final View divider;
    @NonNull public final ImageView iconLeft;
    @NonNull public final ImageView iconRight;
    @NonNull public final TextView labelOne;
    @NonNull public final TextView labelTwo;
    
    @Bindable
    public DialogController item;
    @Bindable
    public String title;

    public ItemHeaderBinding(Object obj, View root, ImageView ivIcon, ImageView ivIcon2, TextView textView, TextView textView2, View view) {
        super(obj, root, 0);
        iconLeft = ivIcon;
        iconRight = ivIcon2;
        labelOne = textView;
        labelTwo = textView2;
        divider = view;
    }
}
