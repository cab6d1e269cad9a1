/*
 * Abstract binding base for a native ad layout. It holds the call-to-action button, media view,
 * body and title views that the subclass finds by id, and has no bindable variables. Note that the
 * constructor takes the body view before the title view.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.MediaView;

public abstract class NativeAdBindingBase extends androidx.databinding.ViewDataBinding {
    public static final int FLAG_NONE = 0;

    public NativeAdBindingBase(Object bindingComponent, View root, android.widget.Button actionButton, com.google.android.gms.ads.nativead.MediaView mediaView, android.widget.TextView tvBody, android.widget.TextView tvTitle) {
        // The 0 means the layout observes no fields.
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.mediaView = mediaView;
        this.bodyView = tvBody;
        this.titleView = tvTitle;
    }

    @NonNull
    public final Button actionButton;

    @NonNull
    public final MediaView mediaView;

    @NonNull
    public final TextView bodyView;

    @NonNull
    public final TextView titleView;
}
