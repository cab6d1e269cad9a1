package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for fragment_mine, the type MineFragment works with. The generated class the com.b
 * mapper creates is app.binding4.FragmentMineBinding.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {

    /**
     * MineFragment adds a toolbar view here on resume for non-VIP users and clears it on pause.
     */
    @NonNull
    public final FrameLayout container;

    public FragmentMineBinding(Object bindingComponent, View root, FrameLayout container) {
        // Four LiveData are observed: the play records, the avatar, the user and the VIP state.
        super(bindingComponent, root, 4);
        this.container = container;
    }
}
