/*
 * Abstract data-binding base for a layout that holds one ShortVideoPlayer. Subclasses pass in the
 * mapped player view, and the field keeps it for the binding's whole life.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.ui.ShortVideoPlayer;

public abstract class BaseVideoBinding extends ViewDataBinding {

    @NonNull
    public final ShortVideoPlayer playerView;

    /**
     * The 0 passed to ViewDataBinding means this layout registers no observed fields.
     */
    public BaseVideoBinding(Object bindingComponent, View root, ShortVideoPlayer playerView) {
        super(bindingComponent, root, 0);
        this.playerView = playerView;
    }
}
