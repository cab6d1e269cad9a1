/*
 * Binds one download-task row. setItem and setSelected store their value, set a dirty bit under
 * the object's lock and request a rebind. executeBindings later takes and clears those bits to
 * decide which views to refresh. Bit 1 covers the item, bit 2 the selection flag, and bit 4, set
 * by invalidateAll, forces everything. The item drives the image, the percent text and its
 * visibility; the selection flag drives only the selected icon.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding3.BindingAdapters;

import com.b.R;

import download.DownloadTask;

public final class FileItemBinding extends FileItemBindingBase {
    /**
     * Gives the card, name and size views slots 4 to 6 in the array that mapBindings fills; slots
     * 0 to 3 are the root and the views whose tags are cleared in the constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction; invalidateAll in
     * the constructor then narrows it to bit 4.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final TextView percent;

    static {
        sViewsWithIds.put(R.id.cardView, 4);
        sViewsWithIds.put(R.id.tvName, 5);
        sViewsWithIds.put(R.id.tvSize, 6);
    }

    public FileItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root layout, 1 to 3 are the tagged views (3 becomes percent), and
        // 4 to 6 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FileItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] lvarBindings) {
        super(bindingComponent, root,
                (ImageView) lvarBindings[2],
                (ImageView) lvarBindings[1],
                (TextView) lvarBindings[5],
                (TextView) lvarBindings[6]);
        final CardView CardView0 = (CardView) lvarBindings[4];
        this.image.setTag(null);
        ((ConstraintLayout) lvarBindings[0]).setTag(null);
        this.percent = (TextView) lvarBindings[3];
        this.percent.setTag(null);
        this.selectedIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false and change nothing; a null value is stored as is and later read
        // as no item or as an unselected row.
        if (13 == variableId) {
            setItem((DownloadTask) variable);
        } else if (25 == variableId) {
            setSelected((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable DownloadTask DownloadTask) {
        mItem = DownloadTask;
        // The lock pairs with executeBindings, which reads and clears the flags under the same
        // monitor, so a bit set after that snapshot survives for the next pass.
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void setSelected(@Nullable Boolean selected) {
        mSelected = selected;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int j) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing before any view is touched means hasPendingBindings reports false for the
            // rest of this pass unless a setter runs meanwhile.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        @Nullable DownloadTask item = mItem;
        @Nullable Boolean selected = mSelected;
        @Nullable String itemFileName = null;
        boolean selectedValue = false;
        boolean itemCompleted = false;
        @Nullable String itemProgressText = null;
        // 0x5 is bit 1 or bit 4: the item changed or everything was invalidated. A null item
        // leaves the name null, completed false and the progress 0, so the percent text becomes
        // "0".
        if ((dirtyFlags & 0x5L) != 0) {
            int itemProgress = 0;
            if (item != null) {
                itemCompleted = item.completed;
                // Scales progress by 100 and the int cast truncates toward zero; a fractional
                // progress of 0.425 gives 42.5, shown as "42".
                itemProgress = (int) (item.progress * 100);
                itemFileName = item.fileName;
            }

            itemProgressText = String.valueOf(itemProgress);
        }
        // 0x6 is bit 2 or bit 4; safeUnbox turns a null Boolean into false.
        if ((dirtyFlags & 0x6L) != 0) {
            selectedValue = ViewDataBinding.safeUnbox(selected);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The file name is the image source, passed with a null placeholder.
            BindingAdapters.bindImageUrl(this.image, itemFileName, null);
            // The completed flag, not the progress value, is what bindVisible receives for the
            // percent view.
            BindingAdapters.bindVisible(this.percent, itemCompleted);
            TextViewBindingAdapter.setText(this.percent, itemProgressText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.bindVisible(this.selectedIcon, selectedValue);
        }
    }
}
