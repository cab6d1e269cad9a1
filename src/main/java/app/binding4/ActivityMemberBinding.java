package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binds activity_member, which only the mapper names: the root alone. */
public final class ActivityMemberBinding extends RootOnlyBinding {
    public ActivityMemberBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
