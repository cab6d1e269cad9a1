/*
 * Abstract binding base for a card that wraps a banner ad view inside a CardView; it only stores
 * the two typed view references and tracks no observable fields, so subclasses supply the binding
 * logic.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.ad.view.HomeBannerAdView;

public abstract class CardContentBinding extends ViewDataBinding
{

    public static final int FLAG_NONE;

    static
    {
        FLAG_NONE = 0;
    }

    @NonNull
    public final HomeBannerAdView image;

    @NonNull
    public final CardView cardView;


    public CardContentBinding(Object bindingComponent, View root, HomeBannerAdView image, CardView cardView)
    {
        super(bindingComponent, root, 0);
        this.image = image;
        this.cardView = cardView;
    }
}
