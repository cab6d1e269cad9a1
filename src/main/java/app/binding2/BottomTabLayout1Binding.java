package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Base binding of the A-side main screen (activity_1): a fragment container (R.id.frameLayout,
 * used by id only) and the bottom navigation bar. It has no variables.
 */
public abstract class BottomTabLayout1Binding extends ViewDataBinding {

    @NonNull
    public final BottomNavigationView navigationBar;

    public BottomTabLayout1Binding(Object bindingComponent, View root, BottomNavigationView navigationBar) {
        // No observable fields.
        super(bindingComponent, root, 0);
        this.navigationBar = navigationBar;
    }
}
