package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binds item_banner, a banner page MediaInfo2 inflates without binding: the root alone. */
public final class ItemBannerBinding extends RootOnlyBinding {
    public ItemBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
