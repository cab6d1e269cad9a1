/*
 * Binds a MediaItem into a row of title and subtitle text, and mirrors the item's checked flag as
 * the selected state of the row and both TextViews. setItem and setVariable set bit 0x1 and
 * request a rebind, and invalidateAll sets 0x2. executeBindings clears the flags and rewrites all
 * five bindings whenever either bit is present.
 */
package app.binding4;

import adv.MediaItem;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding3.BindingAdapters;

public final class TitleSubtitleBinding extends TextPairBinding
{
    public long dirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;


    public TitleSubtitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        // With no id map, only the three tagged views are collected: the root at slot 0 and the
        // two text views at 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }


    private TitleSubtitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] views)
    {
        super(bindingComponent, root, (TextView) views[1], (TextView) views[2]);

        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);

        setRootTag(root);

        invalidateAll();
    }


    @Override
    public final void setItem(@Nullable MediaItem item)
    {
        this.item = item;
        synchronized (this)
        {
            dirtyFlags |= 0x1L;
        }
        // 10 is the item's variable id, the same one setVariable accepts.
        notifyPropertyChanged(10);
        super.requestRebind();
    }


    @Override
    public final void executeBindings()
    {
        long dirtyFlags = 0;

        // Defaults to false, so a null item leaves everything unselected with null texts.
        boolean selected = false;


        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Field references.
        MediaItem categoryItem = this.item;

        // Normal key values.
        String description = null;
        String category = null;

        // Item references.
        if ((dirtyFlags & 3) != 0)
        {
            // Mask 3 means item changed or full refresh. Example: an item with checked true marks
            // the root, title and subtitle selected and fills both texts; after setItem(null) all
            // three become unselected and both texts are null.
            if (categoryItem != null)
            {
                // read item.description
                description = categoryItem.getDescription();
                // read item.title
                category = categoryItem.getTitle();
                // read item.checked
                selected = categoryItem.getChecked();
            }
            if ((dirtyFlags & 3) != 0)
            {
                // Selection is applied to the root as well as to each text view, so all three
                // carry the same state.
                BindingAdapters.bindSelected(this.rootLayout, selected);
                BindingAdapters.bindSelected(this.titleView, selected);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, category);
                BindingAdapters.bindSelected(this.subtitleView, selected);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, description);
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
        if (10 == variableId)
        {
            setItem((MediaItem) variable);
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
            // Overwrites pending bits with 0x2, which mask 3 in executeBindings includes.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // The switch has no cases, so every field change returns false.
        switch (localFieldId)
        {
        }
        return false;
    }

}
