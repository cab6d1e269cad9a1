/*
 * Abstract data binding for a list screen holding a RecyclerView, an empty-state text and a
 * further view, plus a bindable VideoServerDialog. The constructor takes the list first, then the
 * text, then the view, and reserves zero observed-field slots.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.VideoServerDialog;

public abstract class ListBinding extends ViewDataBinding

{
    @NonNull public final TextView emptyText;
    @NonNull public final RecyclerView listView;
    @NonNull public final View progressView;
    
    @Bindable
    public VideoServerDialog listData;

    public ListBinding(Object obj, View root, RecyclerView rvList, TextView textView, View view) {
        super(obj, root, 0);
        listView = rvList;
        emptyText = textView;
        progressView = view;
    }
}
