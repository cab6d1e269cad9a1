/*
 * Binds the actor screen's name and introduction to the Author held in the handler's bean
 * LiveData, and makes the back image finish the handler activity. Setting the handler through
 * setVariable, or a change in the observed bean value, ORs a bit into dirtyFlags and asks for a
 * rebind. executeBindings then takes and clears the flags under the lock, moves slot 0's observer
 * to the current bean and writes both texts. The click listener is attached only on a full rebind,
 * which the constructor starts through invalidateAll.
 */
package app.binding2;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import adv.Author;
import app.binding3.BindingAdapters;
import app.listeners2.ClickForwarder;
import app.ui.ActorActivity;

import com.a.R;

/**
 * Binds activity_a_actor: slot 1 the back image, 2 the actor's name, 3 the introduction, 4 the
 * avatar (by id). Dirty bits: 1 the bean LiveData, 2 handler, 4 full rebind.
 */
public final class ActivityActorBinding extends ActorBinding implements ClickForwarder.ItemClickCallback {

    /**
     * Only the avatar is looked up by id, and it is handed to ActorBinding rather than kept here;
     * mapBindings fills the other slots without an id entry.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatarImage, 4);
    }

    /**
     * Starts at -1, every bit set, until the constructor's invalidateAll replaces it with 4, the
     * full-rebind bit.
     */
    public long dirtyFlags = -1L;

    @NonNull
    private final ImageView backImage;

    @NonNull
    private final TextView nameText;

    @NonNull
    private final TextView introduceText;

    /**
     * Built once in the constructor with id 1, which onItemClick receives; executeBindings
     * attaches it on a full rebind only.
     */
    @Nullable
    public final ClickForwarder backClickListener;

    public ActivityActorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: 0 the root, 1 to 3 the back image and the two texts, 4 the avatar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityActorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.backImage = (ImageView) bindings[1];
        this.backImage.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.introduceText = (TextView) bindings[3];
        this.introduceText.setTag(null);
        setRootTag(root);
        this.backClickListener = new ClickForwarder(this, 1);
        // Called last, after the listener exists, so the first pass has everything it attaches.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The only click is the back image; it does nothing until the handler is set.
        Activity activity = this.handler;
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing in one locked step means a change flagged during the pass sets
            // a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ActorActivity handler = this.handler;
        String name = null;
        String introduce = null;
        // 7 = bean change, new handler or full rebind.
        if ((dirtyFlags & 7L) != 0L) {
            // With the handler unset, a first pass has flags 4; 4 & 7 is nonzero, so the observer
            // is dropped and both texts are set to null.
            LiveData<Author> bean = handler != null ? handler.bean : null;
            // Slot 0 follows the current handler's bean, matching case 0 in onFieldChange.
            updateLiveDataRegistration(0, bean);
            Author author = bean != null ? bean.getValue() : null;
            if (author != null) {
                name = author.getName();
                introduce = author.getIntroduce();
            }
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.introduceText, introduce);
        }
        // The listener never changes, so it is set on a full rebind only.
        if ((dirtyFlags & 4L) != 0L) {
            BindingAdapters.bindClickInterval(this.backImage, 0, this.backClickListener);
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
            // Assigned, not ORed: bit 4 alone covers everything, since 4 & 7 is nonzero and the
            // texts are rewritten too.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the bean, is observed; fieldId 0 means its value changed.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            // Returning true tells the framework that this change needs a rebind.
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // 18 is the handler; other ids return false.
        if (18 == variableId) {
            // A variable that is not an ActorActivity fails this cast with ClassCastException.
            this.handler = (ActorActivity) variable;
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
            return true;
        }
        return false;
    }
}
