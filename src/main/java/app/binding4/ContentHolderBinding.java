/*
 * Abstract data binding that holds a single MovieHorizontalAdView, with no bindable variables and
 * zero observed-field slots passed to ViewDataBinding.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.ad.view.MovieHorizontalAdView;

public abstract class ContentHolderBinding extends ViewDataBinding

{
    @NonNull public final MovieHorizontalAdView contentView;

    public ContentHolderBinding(Object obj, final View root, final MovieHorizontalAdView fgtContent) {
        super(obj, root, 0);
        contentView = fgtContent;
    }
}
