/*
 * Declares the five text views of a VIP price row and two bindable values, mVisible and mProduct,
 * that a concrete binding writes into them. The constructor only stores the views it is given and
 * passes 0 observed slots to ViewDataBinding, so neither value is watched for changes; subclasses
 * apply them through setVisible and setProduct.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import adv.DiscountProduct;

/**
 * Base of the A-side VIP price row (item_vip_scheme_a): old price, discount, price, stock and
 * subtitle texts, the product and the selected flag.
 */
public abstract class BasePriceItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView oldPriceView;
    @NonNull
    public final TextView priceDiscount;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView stockView;
    @NonNull
    public final TextView subtitleView;
    /**
     * Boxed, so null is possible and differs from false.
     */
    @Bindable
    @Nullable
    protected Boolean mVisible;
    @Bindable
    @Nullable
    protected DiscountProduct mProduct;

    public BasePriceItemBinding(Object bindingComponent, View root, TextView oldPriceView,
            TextView priceDiscount, TextView priceView, TextView stockView, TextView subtitleView) {
        super(bindingComponent, root, 0);
        this.oldPriceView = oldPriceView;
        this.priceDiscount = priceDiscount;
        this.priceView = priceView;
        this.stockView = stockView;
        this.subtitleView = subtitleView;
    }

    public abstract void setVisible(@Nullable Boolean visible);

    public abstract void setProduct(@Nullable DiscountProduct product);
}
