package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.binding4.RootOnlyBinding;

/** Binds item_big_movie_a, which only the mapper names: the root alone. */
public final class ItemBigMovieABinding extends RootOnlyBinding {
    public ItemBigMovieABinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
