/*
 * Abstract binding base that exposes one bindable LanguageActivity as itemModel and reserves one
 * observable slot for a subclass.
 */
package app.binding4;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.settings.LanguageActivity;

public abstract class ItemBinding extends ViewDataBinding {

    @Bindable
    public LanguageActivity itemModel;

    public ItemBinding(Object obj, View view) {
        super(obj, view, 1);
    }
}
