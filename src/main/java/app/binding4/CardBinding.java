/*
 * Abstract data-binding base for a card layout. It keeps the icon and caption views passed in by a
 * subclass and declares three bindable values whose setters that subclass must implement.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CardBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @Bindable
    public Integer count;
    @Bindable
    public String title;
    @NonNull
    public final TextView caption;
    @Bindable
    public Boolean visible;

    public CardBinding(Object obj, View view, ImageView imageView1, TextView tvTokenVisitCount) {
        // Passing 0 as the observable field count means no LiveData or observable can be tracked
        // through this base.
        super(obj, view, 0);
        this.icon = imageView1;
        this.caption = tvTokenVisitCount;
    }

    public abstract void setCount(@Nullable Integer value);
    public abstract void setTitle(@Nullable String value);
    public abstract void setVisible(@Nullable Boolean value);
}
