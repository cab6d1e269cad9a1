package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binds item_search_history, which only the mapper names: the root alone. */
public final class ItemSearchHistoryBinding extends RootOnlyBinding {
    public ItemSearchHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
