package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.ActorActivity;

/**
 * Base binding of the actor screen (activity_a_actor). ActorActivity loads the avatar into
 * avatarImage itself; the handler's bean supplies the name and the introduction.
 */
public abstract class ActorBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarImage;

    @Bindable
    public ActorActivity handler;

    public ActorBinding(Object bindingComponent, View root, ImageView avatarImage) {
        // One observable field: the handler's bean LiveData.
        super(bindingComponent, root, 1);
        this.avatarImage = avatarImage;
    }
}
