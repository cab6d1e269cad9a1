/*
 * Holds the one VerticalNativeAdLayout view of a layout binding as content; it declares no
 * bindable variables and passes 0 observed-field slots to ViewDataBinding.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.ui.VerticalNativeAdLayout;

public abstract class AbstractContentBinding extends ViewDataBinding {
    @NonNull
    public final VerticalNativeAdLayout content;

    public AbstractContentBinding(Object bindingComponent, View root
        , VerticalNativeAdLayout content
        ) {
        super(bindingComponent, root, 0);
        this.content = content;
    }

}
