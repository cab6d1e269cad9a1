package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.common.R;

/**
 * Binds ad_pause_video_native (the com.common mapper builds it under this name): the native ad's
 * media, options and title views, found by id in slots 1 to 3. The ad SDK fills them; nothing is
 * bound here.
 */
public final class AdPauseVideoNativeBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.mediaView, 1);
        sViewsWithIds.put(R.id.optionsView, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
    }

    @NonNull
    public final FrameLayout mediaView;
    @NonNull
    public final FrameLayout optionsView;
    @NonNull
    public final TextView tvTitle;

    public long dirtyFlags = -1L;

    public AdPauseVideoNativeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private AdPauseVideoNativeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mediaView = (FrameLayout) bindings[1];
        this.optionsView = (FrameLayout) bindings[2];
        this.tvTitle = (TextView) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound; the pass only clears the flags.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables.
        return false;
    }
}
