/*
 * Binding base pairing a RecyclerView with a TextView from one layout. It keeps both views final
 * and registers zero observed local fields; STATE_NONE is a public constant set to 0 in a static
 * block.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListHeaderBinding extends ViewDataBinding {

    public static final int STATE_NONE;

    static {
        STATE_NONE = 0;
    }

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    public ListHeaderBinding(Object obj, View view, RecyclerView recyclerView, TextView textView) {
        super(obj, view, 0);
        this.recyclerView = recyclerView;
        this.textView = textView;
    }
}
