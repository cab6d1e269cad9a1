/*
 * Fills a home topic row: a title text and three included cards, each given one movie. Setters
 * store a value, set its bit and request a rebind. executeBindings pushes the title to the text
 * view and each changed movie into its card through setMovie, then runs the cards' own bindings in
 * the same pass. Invalidation, pending checks and the lifecycle owner are passed down to the three
 * cards, so parent and children stay in step.
 */
package app.binding4;

import adv.Movie;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.b.R;

/**
 * Binds item_home_topic: a title over three include_home_topic_item cards, one per movie. Dirty
 * bits: 0x1 to 0x4 the three included bindings, 0x8 title, 0x10 to 0x40 the three movies, 0x100
 * full rebind.
 */
public final class ItemHomeTopicBinding extends DetailBinding {
    /**
     * Six slots: 0 is the root, 1 the title, 2 the inner row, and 3 to 5 the three included card
     * bindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // The three cards are includes inside the row at slot 2; slot 1 is the title.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The three arrays run in parallel, giving the layout name, target slot and layout id for
        // each card, so the cards land in slots 3, 4 and 5.
        sIncludes.setIncludes(2,
                new String[] {"include_home_topic_item", "include_home_topic_item", "include_home_topic_item"},
                new int[] {3, 4, 5},
                new int[] {R.layout.include_home_topic_item, R.layout.include_home_topic_item, R.layout.include_home_topic_item});
    }

    public long mDirtyFlags = -1L;

    public ItemHomeTopicBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing sIncludes makes mapBindings create a binding for each included card and put it
        // in its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, null));
    }

    /**
     * The base takes the three cards and the title view; the two layouts only have their tags
     * cleared.
     */
    private ItemHomeTopicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (MovieItemBindingBase) bindings[3]
            , (MovieItemBindingBase) bindings[4]
            , (MovieItemBindingBase) bindings[5]
            , (TextView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[2]).setTag(null);
        this.label.setTag(null);
        // Makes each card a child of this binding, so a rebind it requests is run from here.
        setContainedBinding(this.firstButton);
        setContainedBinding(this.secondButton);
        setContainedBinding(this.thirdButton);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        // The cards are invalidated too, so a full rebind also rebinds them.
        this.firstButton.invalidateAll();
        this.secondButton.invalidateAll();
        this.thirdButton.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row is pending if it or any card still has work.
        return this.firstButton.hasPendingBindings()
                || this.secondButton.hasPendingBindings()
                || this.thirdButton.hasPendingBindings();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 37 title, 6 to 8 the three movies (bean1 to bean3). count has no id of its own and is
        // reached through setCount only.
        if (37 == variableId) {
            setTitle((String) variable);
        } else if (6 == variableId) {
            setFirstActor((Movie) variable);
        } else if (7 == variableId) {
            setSecondActor((Movie) variable);
        } else if (8 == variableId) {
            setThirdActor((Movie) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final void setFirstActor(@Nullable Movie firstActor) {
        this.mFirstActor = firstActor;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void setSecondActor(@Nullable Movie secondActor) {
        this.mSecondActor = secondActor;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final void setThirdActor(@Nullable Movie thirdActor) {
        this.mThirdActor = thirdActor;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * No view of item_home_topic reads count; the value is only kept.
     */
    @Override
    public final void setCount(@Nullable Integer count) {
        this.mCount = count;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included cards follow the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.firstButton.setLifecycleOwner(lifecycleOwner);
        this.secondButton.setLifecycleOwner(lifecycleOwner);
        this.thirdButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 are the included cards; only a change of the whole binding (fieldId 0)
        // marks them dirty.
        if (localFieldId < 0 || localFieldId > 2 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The bit equals the slot: slot 2 gives 1 << 2 = 0x4.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The bits are taken and cleared under the lock, so setters called mid-pass keep their
            // bits.
            mDirtyFlags = 0;
        }
        String title = this.mTitle;
        Movie firstActor = this.mFirstActor;
        Movie secondActor = this.mSecondActor;
        Movie thirdActor = this.mThirdActor;

        // 0x108 covers title or full rebind.
        if ((dirtyFlags & 0x108L) != 0) {
            TextViewBindingAdapter.setText(this.label, title);
        }
        // 0x110, 0x120 and 0x140 each pair one movie bit with full rebind. After only
        // setSecondActor the flags are 0x20, so only the second card gets a new movie.
        if ((dirtyFlags & 0x110L) != 0) {
            this.firstButton.setMovie(firstActor);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.secondButton.setMovie(secondActor);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.thirdButton.setMovie(thirdActor);
        }
        // Each card's own pass runs now, so a movie handed over above shows in this same pass.
        ViewDataBinding.executeBindingsOn(this.firstButton);
        ViewDataBinding.executeBindingsOn(this.secondButton);
        ViewDataBinding.executeBindingsOn(this.thirdButton);
    }
}
