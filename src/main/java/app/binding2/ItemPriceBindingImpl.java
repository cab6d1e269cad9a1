/*
 * Binds a DiscountProduct and a nullable Boolean to a price row. Each setter ORs its own bit (0x1
 * for the Boolean, 0x2 for the product), and invalidateAll sets 0x4. executeBindings then picks
 * blocks by mask: 0x5 drives the selected state of all six views, 0x6 drives the four text values,
 * and 0x4 alone applies the old-price text decoration. So a new product never touches the selected
 * state, and the decoration is applied only on a full refresh. No observable fields are watched.
 */
package app.binding2;

import adv.DiscountProduct;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding3.BindingAdapters;

public final class ItemPriceBindingImpl extends BasePriceItemBinding  {

    @NonNull
    public final ConstraintLayout rootLayout;

    public ItemPriceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots and no id map. Slot 0 is the root layout, which this class keeps as
        // rootLayout; slots 1 to 5 go to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private ItemPriceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                ((TextView) bindings[4]),
                ((TextView) bindings[5]),
                ((TextView) bindings[3]),
                ((TextView) bindings[1]),
                ((TextView) bindings[2])
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        oldPriceView.setTag(null);
        priceDiscount.setTag(null);
        priceView.setTag(null);
        stockView.setTag(null);
        subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This replaces any pending bits with 0x4, which is part of every mask in
                // executeBindings (0x5, 0x6 and 0x4), so all blocks run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 26 is the selection flag and 5 is the product; any other id returns false.
        if (26 == variableId) {
            setVisible((Boolean) variable);
        }
        else if (5 == variableId) {
            setProduct((DiscountProduct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setVisible(@Nullable Boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public final void setProduct(@Nullable DiscountProduct Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean visible = mVisible;
        DiscountProduct product = mProduct;

        float productPrice = 0;
        String stringProductPriceString = null;
        float productOldPrice = 0;
        String productName = null;
        String productDiscountRate = null;
        boolean visibleBooleanValue = false;
        String stringDollarProductOldPrice = null;
        if ((dirtyFlags & 0x5L) != 0) {

                // safeUnbox turns a null Boolean into false, so clearing the flag deselects all
                // six views.
                visibleBooleanValue = ViewDataBinding.safeUnbox(visible);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null product the numbers stay 0 and the strings stay null, so the price
                // shows "0.0" and the old price shows "$0.0".
                if (product != null) {
                    // read product.price
                    productPrice = product.getPrice();
                    // read product.name
                    productName = product.getName();
                    // read product.discountRate
                    productDiscountRate = product.getDiscountRate();
                    // read product.oldPrice
                    productOldPrice = product.getOldPrice();
                }


                // read String.valueOf(product.price)
                stringProductPriceString = String.valueOf(productPrice);


                // read "$" + product.oldPrice
                stringDollarProductOldPrice = "$" + productOldPrice;
        }
        if ((dirtyFlags & 0x5L) != 0) {

                // The same flag goes to the root and to all five text views, so the row and its
                // labels change selected state together.
                BindingAdapters.bindSelected(this.rootLayout, visibleBooleanValue);
                BindingAdapters.bindSelected(this.oldPriceView, visibleBooleanValue);
                BindingAdapters.bindSelected(this.priceDiscount, visibleBooleanValue);
                BindingAdapters.bindSelected(this.priceView, visibleBooleanValue);
                BindingAdapters.bindSelected(this.stockView, visibleBooleanValue);
                BindingAdapters.bindSelected(this.subtitleView, visibleBooleanValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

                // This runs only on the full-refresh bit, since the decoration depends on neither
                // variable.
                BindingAdapters.bindTextDecoration(this.oldPriceView, true, false);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // Float formatting keeps a decimal part, so an old price of 12 becomes "$12.0" and
                // a price of 9.5 becomes "9.5" without a dollar sign. stockView receives the
                // product name, and subtitleView gets no text here.
                TextViewBindingAdapter.setText(this.oldPriceView, stringDollarProductOldPrice);
                TextViewBindingAdapter.setText(this.priceDiscount, productDiscountRate);
                TextViewBindingAdapter.setText(this.priceView, stringProductPriceString);
                TextViewBindingAdapter.setText(this.stockView, productName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): visible
        flag 1 (0x2L): product
        flag 2 (0x4L): null
    flag mapping end*/
}
