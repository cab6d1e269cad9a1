/*
 * Binds a discount product row: name, price, old price and discount rate, plus a selected state on
 * the root layout and five text views. setVisible and setProduct store their value, set bit 0x1 or
 * 0x2 and request a rebind. executeBindings then rewrites only the views fed by the changed value.
 * Bit 0x4, set by invalidateAll, is part of both masks and also applies the old-price decoration
 * once.
 */
package app.binding4;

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

public final class PriceInfoBinding extends PriceInfoBindingBase {

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public PriceInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is passed, so all 6 slots are filled from the layout alone; slot 0 is the root
        // layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }
    private PriceInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives the five text views from slots 1 to 5.
        super(bindingComponent, root
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.oldPriceText.setTag(null);
        this.discountText.setTag(null);
        this.priceText.setTag(null);
        this.nameText.setTag(null);
        this.unitText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is part of both masks 0x5 and 0x6, so every view is refreshed on the
                // next pass.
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
        // Id 26 routes to setVisible and id 5 to setProduct; any other id returns false.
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
        // The visible value drives only the selected state of the six views in executeBindings.
        this.visible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public final void setProduct(@Nullable DiscountProduct Product) {
        this.product = Product;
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
            // The bits are copied and cleared under the lock, so setter calls made during the pass
            // are kept.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean visible = this.visible;
        DiscountProduct product = this.product;
        String productName = null;
        String ProductOldPriceStringValueOf = null;
        String productDiscountRate = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVisible = false;
        float productPrice = 0;
        String ProductPriceStringValueOf = null;
        float productOldPrice = 0;

        // A null visible unboxes to false and leaves all six views deselected.
        if ((dirtyFlags & 0x5L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(Visible)
                androidxDatabindingViewDataBindingSafeUnboxVisible = ViewDataBinding.safeUnbox(visible);
        }


        // Example: price 9.99 and old price 12.5 give "9.99" and "$12.5". A null product shows
        // "0.0" and "$0.0", with null name and discount rate.
        if ((dirtyFlags & 0x6L) != 0) {

                    if (product != null) {
                        // read Product.price
                        productPrice = product.getPrice();
                        // read Product.name
                        productName = product.getName();
                        // read Product.discountRate
                        productDiscountRate = product.getDiscountRate();
                        // read Product.oldPrice
                        productOldPrice = product.getOldPrice();
                    }


                    // read String.valueOf(ProductPrice)
                    ProductPriceStringValueOf = String.valueOf(productPrice);
                    // read ("$")  + (ProductOldPrice)
                    ProductOldPriceStringValueOf = ("$") + (productOldPrice);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The same flag drives the selected state of the root layout and all five text views;
            // unitText gets no text from this binding.
            BindingAdapters.bindSelected(this.rootLayout, androidxDatabindingViewDataBindingSafeUnboxVisible);
            BindingAdapters.bindSelected(this.oldPriceText, androidxDatabindingViewDataBindingSafeUnboxVisible);
            BindingAdapters.bindSelected(this.discountText, androidxDatabindingViewDataBindingSafeUnboxVisible);
            BindingAdapters.bindSelected(this.priceText, androidxDatabindingViewDataBindingSafeUnboxVisible);
            BindingAdapters.bindSelected(this.nameText, androidxDatabindingViewDataBindingSafeUnboxVisible);
            BindingAdapters.bindSelected(this.unitText, androidxDatabindingViewDataBindingSafeUnboxVisible);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Only the old price gets the "$" prefix; the current price is shown as the bare
            // number.
            TextViewBindingAdapter.setText(this.oldPriceText, ProductOldPriceStringValueOf);
            TextViewBindingAdapter.setText(this.discountText, productDiscountRate);
            TextViewBindingAdapter.setText(this.priceText, ProductPriceStringValueOf);
            TextViewBindingAdapter.setText(this.nameText, productName);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The decoration does not depend on any variable, so it is applied only on the full
            // rebind bit 0x4.
            BindingAdapters.bindTextDecoration(this.oldPriceText, true, false);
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
