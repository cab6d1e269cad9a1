/*
 * Abstract binding for a native ad layout with a media view, a title and a body. Its static
 * inflate creates the binding from the vertical native ad layout without attaching it to a parent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.nativead.MediaView;

public abstract class NativeAdBaseBinding extends androidx.databinding.ViewDataBinding {
    public static final int FLAG_NONE = 0;

    public NativeAdBaseBinding(Object bindingComponent, View root, com.google.android.gms.ads.nativead.MediaView mediaView, android.widget.TextView tvTitle, android.widget.TextView tvBody) {
        super(bindingComponent, root, 0);
        this.mediaView = mediaView;
        this.titleView = tvTitle;
        this.bodyView = tvBody;
    }

    @NonNull
    public final MediaView mediaView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView bodyView;

    @NonNull
    public static NativeAdBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // DataBindingUtil.inflate returns the generated binding for that layout, cast to this
        // type. Because the parent is null and attachToParent is false, the caller must add the
        // root view to a hierarchy.
        return DataBindingUtil.inflate(inflater, com.a.R.layout.ad_movie_vertical_native_a, null, false);
    }
}
