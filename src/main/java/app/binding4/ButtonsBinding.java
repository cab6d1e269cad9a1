/*
 * Abstract binding that holds two buttons, a checkbox, an image and two text views for a layout
 * bound to a JoinVipDialog through item. The super call reserves one observed local field slot.
 */
package app.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog.JoinVipDialog;

public abstract class ButtonsBinding extends ViewDataBinding {

    @NonNull
    public final Button firstButton;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TextView secondText;

    @Bindable
    public JoinVipDialog item;

    /**
     * The arguments come in a different order from the fields: button, button2, checkBox,
     * imageView, textView and textView2 become firstButton, secondButton, checkBox, imageView,
     * firstText and secondText.
     */
    public ButtonsBinding(Object obj, View view, Button button, Button button2, CheckBox checkBox, ImageView imageView, TextView textView, TextView textView2) {
        super(obj, view, 1);
        this.firstButton = button;
        this.secondButton = button2;
        this.checkBox = checkBox;
        this.imageView = imageView;
        this.firstText = textView;
        this.secondText = textView2;
    }
}
