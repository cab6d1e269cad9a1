/*
 * Base binding holding one RecyclerView as itemList; ItemHomeTopicParentBinding passes its root
 * list here, and the 0 given to super means nothing is observed.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TopicList2Binding extends ViewDataBinding {

    @NonNull
    public final RecyclerView itemList;

    public TopicList2Binding(Object obj, View view, RecyclerView recycleView) {
        super(obj, view, 0);
        this.itemList = recycleView;
    }
}
