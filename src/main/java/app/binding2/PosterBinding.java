/*
 * Abstract binding for a poster row that holds the bindable Movie item and the root, poster image
 * and title views; PosterItemBinding supplies setItem and fills the views from the item.
 */
package app.binding2;

import adv.Movie;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class PosterBinding extends ViewDataBinding {

    @Bindable
    public Movie item;
    public static final int DEFAULT_INDEX = 0;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView posterImage;
    @NonNull
    public final TextView titleText;

    public PosterBinding(Object _bindingComponent, View _root
        , ConstraintLayout rootLayout
        , ImageView posterImage
        , TextView titleText
        ) {
        // Zero observable slots are reserved because the item is a plain field, so changes reach
        // the views only through setItem.
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.posterImage = posterImage;
        this.titleText = titleText;
    }

    public abstract void setItem(@Nullable Movie item);
}
