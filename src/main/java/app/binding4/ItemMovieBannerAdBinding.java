package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binds item_movie_banner_ad, which only the mapper names: the root alone. */
public final class ItemMovieBannerAdBinding extends RootOnlyBinding {
    public ItemMovieBannerAdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
