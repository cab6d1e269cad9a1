/*
 * Abstract data binding for a layout with a root ConstraintLayout, two inner ConstraintLayout
 * panels and two captions, exposing an AccountActivity item and a UserViewModel as bindable
 * variables. The constructor stores each passed view in its field and reserves one observed-field
 * slot in ViewDataBinding.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.settings.AccountActivity;
import app.settings2.UserViewModel;

public abstract class MainBinding extends ViewDataBinding

{
    @NonNull public final TextView captionOne;
    @NonNull public final TextView captionTwo;
    @NonNull public final ConstraintLayout panelOne;
    @NonNull public final ConstraintLayout panelTwo;
    @NonNull public final ConstraintLayout rootLayout;
    
    @Bindable
    public AccountActivity item;
    @Bindable
    public UserViewModel viewState;

    public MainBinding(Object obj, View root, ConstraintLayout clRoot, ConstraintLayout clItemOne, ConstraintLayout clItemTwo, TextView textView, TextView textView2) {
        super(obj, root, 1);
        rootLayout = clRoot;
        panelOne = clItemOne;
        panelTwo = clItemTwo;
        captionOne = textView;
        captionTwo = textView2;
    }
}
