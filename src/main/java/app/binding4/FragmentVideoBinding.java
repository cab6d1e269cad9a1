/*
 * Keeps the trailer page's retry button in step with the page view model. setVariable stores the
 * fragment or view model and sets a dirty bit. A change of the observed error LiveData sets
 * another bit through onFieldChange. executeBindings later takes and clears the bits to show or
 * hide the button. A click on the button runs onItemClick, which clears the error and queries
 * again.
 */
package app.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import app.binding3.BindingAdapters;
import app.movies.TrailerViewModel;

import app.listeners2.ClickForwarder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ui.home.VideoFragment;

/**
 * Binds fragment_video: the trailer pager, its refresh layout and a retry button that shows while
 * the page view model's error is true. Dirty bits: 0x1 error, 0x2 model, 0x4 pageViewModel, 0x8
 * full rebind.
 */
public final class FragmentVideoBinding extends PagerBinding implements ClickForwarder.ItemClickCallback {

    @Nullable
    public final ClickForwarder mCallback1;

    /**
     * Starts with every bit set until the constructor's invalidateAll leaves only the full-rebind
     * bit; every access holds the binding's lock.
     */
    public long mDirtyFlags = -1L;

    public FragmentVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 3 are the root frame, the retry button, the refresh layout and the pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private FragmentVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Button) bindings[1]
            , (SmartRefreshLayout) bindings[2]
            , (ViewPager2) bindings[3]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        this.button.setTag(null);
        this.refreshLayout.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        // Made once here and attached to the button on each full rebind.
        mCallback1 = new ClickForwarder(this, 1);
        invalidateAll();
    }

    /**
     * Retry: clears the error, which hides the button, and asks for trailers again.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        // Read once into a local so the null check and the calls see the same view model; with
        // none set, the click does nothing.
        TrailerViewModel pageViewModel = this.mPageViewModel;
        if (pageViewModel != null) {
            pageViewModel.getError().setValue(Boolean.FALSE);
            pageViewModel.queryRandomTrailer();
        }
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
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false, which tells the caller this layout lacks that variable.
        if (18 == variableId) {
            this.mModel = (VideoFragment) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        } else if (42 == variableId) {
            this.mPageViewModel = (TrailerViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(42);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the error LiveData registered in executeBindings; returning true makes the
        // framework schedule a rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The bits are taken and cleared under the lock, so a change arriving mid-pass sets fresh
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TrailerViewModel pageViewModel = this.mPageViewModel;
        boolean error = false;
        // 0xd covers error, view model or full rebind. After setVariable(42, vm) the flags are
        // 0x4, and 0x4 & 0xd is nonzero, so the observer moves to the new view model's error
        // LiveData.
        if ((dirtyFlags & 0xdL) != 0) {
            MutableLiveData<Boolean> errorLive = pageViewModel != null ? pageViewModel.getError() : null;
            updateLiveDataRegistration(0, errorLive);
            // A null view model or value unboxes to false and keeps the button hidden.
            error = ViewDataBinding.safeUnbox(errorLive != null ? errorLive.getValue() : null);
        }
        // The click handler never changes, so it is bound on a full rebind only.
        if ((dirtyFlags & 0x8L) != 0) {
            BindingAdapters.bindClickInterval(this.button, 0, this.mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.bindVisible(this.button, error);
        }
    }
}
