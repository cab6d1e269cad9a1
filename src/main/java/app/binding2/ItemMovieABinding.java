package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.binding4.RootOnlyBinding;

/** Binds item_movie_a, which only the mapper names: the root alone. */
public final class ItemMovieABinding extends RootOnlyBinding {
    public ItemMovieABinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
