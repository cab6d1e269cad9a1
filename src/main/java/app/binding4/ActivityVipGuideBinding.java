package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binds activity_vip_guide, which only the mapper names: the root alone. */
public final class ActivityVipGuideBinding extends RootOnlyBinding {
    public ActivityVipGuideBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
