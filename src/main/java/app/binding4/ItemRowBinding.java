/*
 * Holds a row's icon, label and container views, plus two bindable variables: a DialogController
 * item and a title string. No abstract setter is declared for either variable.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog2.DialogController;

public abstract class ItemRowBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView icon;
    @Bindable
    public DialogController item;
    @NonNull
    public final TextView label;
    @Bindable
    public String title;

    public ItemRowBinding(Object _bindingComponent, View _root, ImageView icon, LinearLayout container, TextView label) {
        // 0 reserves no observable field slots in ViewDataBinding.
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.container = container;
        this.label = label;
    }
}
