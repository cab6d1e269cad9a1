/*
 * Declares the five text views of a VIP price row and its two bindable values, the product and a
 * Boolean visible flag. A concrete subclass maps the layout, passes the views in this order and
 * implements both setters.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import adv.DiscountProduct;

/**
 * Base of the VIP price row (item_vip_scheme): old price, discount, price, name and unit texts,
 * the product and the selected flag.
 */
public abstract class PriceInfoBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView oldPriceText;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView unitText;
    /**
     * Boxed and nullable, so null is a value it can hold besides true and false.
     */
    @Bindable
    @Nullable
    public Boolean visible;
    @Bindable
    @Nullable
    public DiscountProduct product;

    public PriceInfoBindingBase(Object bindingComponent, View root, TextView oldPriceText,
            TextView discountText, TextView priceText, TextView nameText, TextView unitText) {
        // Zero observed slots: changes inside the product are not watched.
        super(bindingComponent, root, 0);
        this.oldPriceText = oldPriceText;
        this.discountText = discountText;
        this.priceText = priceText;
        this.nameText = nameText;
        this.unitText = unitText;
    }

    public abstract void setVisible(@Nullable Boolean visible);

    public abstract void setProduct(@Nullable DiscountProduct product);
}
