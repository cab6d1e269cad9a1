package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PlayRecordAdapter;

import com.b.R;

import app.settings2.UserViewModel;

import ui.home.MineFragment;

import app.movies.HomeViewModel;

/**
 * Binds fragment_mine: the play-record list gets the adapter variable; container is found by id
 * for MineFragment. handler, vm and globalVm are accepted and kept, and no view reads them. Dirty
 * bits: 0x1 handler, 0x2 vm, 0x4 globalVm, 0x8 adapter, 0x10 full rebind.
 */
public final class FragmentMineBinding extends databinding.FragmentMineBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container, 2);
    }

    @NonNull
    private final RecyclerView mboundView1;

    @Nullable
    public MineFragment mHandler;

    @Nullable
    public HomeViewModel mVm;

    @Nullable
    public UserViewModel mGlobalVm;

    @Nullable
    public PlayRecordAdapter mAdapter;

    public long mDirtyFlags = -1L;

    public FragmentMineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 the tagged list and 2 the container from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentMineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        long flag;
        if (18 == variableId) {
            this.mHandler = (MineFragment) variable;
            flag = 0x1L;
        } else if (42 == variableId) {
            this.mVm = (HomeViewModel) variable;
            flag = 0x2L;
        } else if (16 == variableId) {
            this.mGlobalVm = (UserViewModel) variable;
            flag = 0x4L;
        } else if (3 == variableId) {
            this.mAdapter = (PlayRecordAdapter) variable;
            flag = 0x8L;
        } else {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlayRecordAdapter adapter = this.mAdapter;
        // No variable of this layout is known to carry the records, so only the adapter is bound.
        // It is set only on change, because setting it again makes the list recycle its views.
        if ((dirtyFlags & 0x18L) != 0 && this.mboundView1.getAdapter() != adapter) {
            this.mboundView1.setAdapter(adapter);
        }
    }
}
