/*
 * Binds a checkable card item to an ItemPresenter. The constructor maps seven view slots, passes
 * four views to the superclass and requests a full rebind, during which executeBindings attaches
 * three click forwarders. onItemClick then reads the current item at click time, so replacing the
 * item needs no view update.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners2.ClickForwarder;
import app.dialog2.ItemPresenter;
import app.binding3.BindingAdapters;

import com.b.R;

public final class CardItemBinding extends CheckableItemBinding implements ClickForwarder.ItemClickCallback {
    /**
     * Maps view ids that have no binding expression to their slot in the array returned by
     * mapBindings; cardView, imgCover and checkBox occupy slots 4 to 6.
     */
    @Nullable
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.cardView, 4);
        viewIds.put(R.id.imgCover, 5);
        viewIds.put(R.id.checkBox, 6);
    }

    @NonNull
    public final ImageView cover;

    // 0x1: item, 0x2: full rebind.
    public long dirtyFlags = -1;

    @Nullable
    public final ClickForwarder onFirstClick;
    @Nullable
    public final ClickForwarder onThirdClick;
    @Nullable
    public final ClickForwarder onSecondClick;

    public CardItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indices 0 through 6, the highest index the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    private CardItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (CheckBox) bindings[6]
                , (FrameLayout) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[5]);

        final CardView cardView = (CardView) bindings[4];

        this.frameLayout.setTag(null);
        this.selectedImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.cover = (ImageView) bindings[3];
        this.cover.setTag(null);

        setRootTag(root);

        // Each forwarder carries this binding as callback plus the source id that onItemClick
        // switches on: 2 goes with the selected image, 1 with the frame layout and 3 with the
        // cover, as bound in executeBindings.
        this.onFirstClick = new ClickForwarder(this, 2);
        this.onThirdClick = new ClickForwarder(this, 3);
        this.onSecondClick = new ClickForwarder(this, 1);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 18 is accepted; it stores the item and sets bit 0x1, while any other id returns
        // false without touching state.
        if (18 == variableId) {
            this.item = (ItemPresenter) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a setVariable racing with this pass
        // sets its bit for a later pass instead of losing it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Only the full-rebind bit attaches listeners; bit 0x1 alone changes no view because the
        // item is read when a click happens.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.bindClickInterval(this.frameLayout, 0, this.onSecondClick);
            BindingAdapters.bindClickInterval(this.selectedImage, 0, this.onFirstClick);
            BindingAdapters.bindClickInterval(this.cover, 0, this.onThirdClick);
        }
    }

    // Listener Stub Implementations
    @Override
    public void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                ItemPresenter item = this.item;
                if (item != null) {
                    item.onClickItem();
                }
                break;
            }
            case 2: {
                ItemPresenter item = this.item;
                if (item != null) {
                    item.onClickItem();
                }
                break;
            }
            // The cover's forwarder (id 3) routes to onLongClickItem, while ids 1 and 2 both call
            // onClickItem; a null item makes any click do nothing.
            case 3: {
                ItemPresenter item = this.item;
                if (item != null) {
                    item.onLongClickItem();
                }
                break;
            }
        }
    }
}
