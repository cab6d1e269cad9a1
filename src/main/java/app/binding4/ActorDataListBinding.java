package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binds actor_data_list, which only the mapper names: the root alone. */
public final class ActorDataListBinding extends RootOnlyBinding {
    public ActorDataListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
