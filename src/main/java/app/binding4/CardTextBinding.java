/*
 * Binds an Author's name into a card's title TextView, on top of an image-card base binding.
 * Setters record a bit in dirtyFlags under the object lock and request a rebind. executeBindings
 * later copies the flags, clears them, and pushes only what those bits cover. setItem, setVariable
 * and invalidateAll therefore act only through the flags and never write to views directly.
 */
package app.binding4;

import adv.Author;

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

import com.b.R;

public final class CardTextBinding extends ImageItemBinding
{
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static
    {
        sViewsWithIds = new SparseIntArray();
        // Views that carry an id but no binding tag are found through this map; the values are
        // their slots in the views array built by mapBindings.
        sViewsWithIds.put(R.id.card, 2);
        sViewsWithIds.put(R.id.img, 3);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the
     * full-refresh bit 0x2.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final TextView titleView;


    public CardTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }


    private CardTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] views)
    {
        super(bindingComponent, root, (ImageView) views[3]);

        CardView cardView = (CardView) views[2];
        ((ConstraintLayout) views[0]).setTag(null);
        this.titleView = (TextView) views[1];
        this.titleView.setTag(null);

        setRootTag(root);

        invalidateAll();
    }


    @Override
    public final void setItem(@Nullable Author item)
    {
        this.item = item;
        synchronized (this)
        {
            // Bit 0x1 marks the item as changed; it is one of the two bits executeBindings tests
            // with mask 3.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    @Override
    public final void executeBindings()
    {
        long dirtyFlags = 0;

        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            // Flags are copied and cleared together under the lock, so a setter that runs
            // meanwhile lands in the next pass instead of being lost.
            this.dirtyFlags = 0;
        }

        Author categoryItem = this.item;

        String itemName = null;
        // Mask 3 means item changed or full refresh; with a null item the name stays null and the
        // title is set to null text.
        if ((dirtyFlags & 3) != 0)
        {
            if (categoryItem != null)
            {
                // read item.name
                itemName = categoryItem.getName();
            }
            if ((dirtyFlags & 3) != 0)
            {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemName);
            }
        }
    }



    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)
    {
        boolean variableSet = true;

        if (2 == variableId)
        {
            setItem((Author) variable);
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId)
        {
        }
        return false;
    }


}
