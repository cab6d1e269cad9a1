/*
 * Binds a picker dialog: a RecyclerView whose adapter and list come from two view models, a title
 * text, and two click targets. setVariable and the LiveData observers only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes those bits and refreshes only the
 * view groups whose inputs changed. Clicks on root and titleText go through the two ClickForwarder
 * instances to onItemClick, which tells them apart by the ids 1 and 2 given at construction. All
 * reads and writes of mDirtyFlags happen inside synchronized(this), so setters on other threads
 * and the binding pass see a consistent set of bits.
 */
package app.binding4;

import adv.SubtitleItem;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding3.BindingAdapters;
import app.listeners2.ClickForwarder;
import app.dialog2.VideoFunDialog;
import app.movies.VideoDetailViewModel;

import com.b.R;

import java.util.Iterator;
import java.util.List;

/**
 * Binds a dialog holding a RecyclerView and a title text. itemsViewModel supplies the adapter, the
 * close action and the title visibility, and listViewModel supplies the list data (mixedListLive)
 * and needReset, which marks the title as the picked "no subtitle" entry.
 */
public final class DialogPickerBinding extends FragmentListBinding implements ClickForwarder.ItemClickCallback {

    /**
     * mapBindings uses this map to place views found by id into the bindings array; the view with
     * id cl goes to slot 4, which the constructor reads.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cl, 4);
    }
    // views
    @NonNull
    public final ConstraintLayout root;
    // listeners
    @Nullable
    public final ClickForwarder mCallback1;
    /**
     * mCallback1 (source id 1) is attached to root and mCallback2 (source id 2) to titleText in
     * executeBindings; onItemClick switches on those ids.
     */
    @Nullable
    public final ClickForwarder mCallback2;

    public DialogPickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the size of the bindings array, so slots 0 to 4 are valid; the constructor
        // reads each of them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DialogPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives the RecyclerView from slot 3 and the title TextView from slot 2,
        // and executeBindings later uses them as recyclerView and titleText.
        super(bindingComponent, root
            , (RecyclerView) bindings[3]
            , (TextView) bindings[2]
            );
        ConstraintLayout clLayout = (ConstraintLayout) bindings[4];
        ((NestedScrollView) bindings[0]).setTag(null);
        this.root = (ConstraintLayout) bindings[1];
        this.root.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickForwarder(this, 1);
        mCallback2 = new ClickForwarder(this, 2);
        // invalidateAll comes last so both ClickForwarders and every view field exist before the
        // first rebind is requested.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // This assigns rather than ORs, replacing any pending bits with 0x20. Every mask tested in
        // executeBindings (0x2d, 0x2f, 0x2a, 0x30, 0x24, 0x20) contains 0x20, so the next pass
        // refreshes every view group.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits are checked; a value of 0 means executeBindings has
            // consumed every change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each known id stores the value, sets its own dirty bit, notifies observers of that id
        // and schedules a rebind. An unknown id returns false and changes nothing. A value of the
        // wrong type fails the cast with a ClassCastException before any bit is set.
        if (41 == variableId) {
            this.itemsViewModel = (VideoFunDialog) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(41);
            super.requestRebind();
        }
        else if (42 == variableId) {
            this.listViewModel = (VideoDetailViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(42);
            super.requestRebind();
        }
        else if (28 == variableId) {
            this.layoutManager = (RecyclerView.LayoutManager) variable;
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(28);
            super.requestRebind();
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateLiveDataRegistration: 0 is mixedListLive and
        // 1 is needReset.
        switch (localFieldId) {
            case 0 :
                return onChangeListViewModelEpisodeList((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeListViewModelShowLoading((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListViewModelEpisodeList(MutableLiveData ListViewModelEpisodeList, int fieldId) {
        // Only fieldId 0 sets the bit and returns true; any other fieldId returns false, so no
        // rebind follows for it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeListViewModelShowLoading(MutableLiveData ListViewModelShowLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The bits are copied and cleared in one locked step. A change that arrives during the
        // pass sets fresh bits and is picked up by the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecyclerView.Adapter itemsViewModelGetAdapter = null;
        LiveData listViewModelEpisodeList = null;
        VideoFunDialog itemsViewModel = this.itemsViewModel;
        boolean itemsViewModelVTypeEqualsCc = false;
        VideoDetailViewModel listViewModel = this.listViewModel;
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        LiveData listViewModelShowLoading = null;
        List listViewModelEpisodeListValue = null;
        Boolean listViewModelShowLoadingValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxListViewModelShowLoading = false;

        // 0x2d is 0x20|0x8|0x4|0x1: a full rebind, listViewModel, itemsViewModel or mixedListLive.
        if ((dirtyFlags & 0x2dL) != 0) {
            // read itemsViewModel.vType == "cc"
            itemsViewModelVTypeEqualsCc = (dirtyFlags & 0x24L) != 0
                    && "cc".equals(itemsViewModel != null ? itemsViewModel.vType : null);
            // The adapter is read whenever the list group is dirty. For example, if only
            // mixedListLive changed (dirtyFlags 0x1), adapter and list are re-read and
            // bindRecyclerAdapter runs, but 0x24 is clear so titleText visibility is left alone. A
            // null itemsViewModel yields a null adapter.
            itemsViewModelGetAdapter = itemsViewModel != null ? (RecyclerView.Adapter) itemsViewModel.adapter.getValue() : null;
        }
        if ((dirtyFlags & 0x2fL) != 0) {


            if ((dirtyFlags & 0x2dL) != 0) {

                    if (listViewModel != null) {
                        // read listViewModel.mixedListLive
                        listViewModelEpisodeList = listViewModel.getMixedListLive();
                    }
                    // With a null listViewModel this registers null in slot 0, which stops
                    // observing whatever LiveData sat there before; a new listViewModel moves the
                    // observer to its mixedListLive.
                    updateLiveDataRegistration(0, listViewModelEpisodeList);


                    if (listViewModelEpisodeList != null) {
                        // read listViewModel.mixedListLive.getValue()
                        listViewModelEpisodeListValue = (List) listViewModelEpisodeList.getValue();
                    }
            }
            // 0x2a is 0x20|0x8|0x2: a full rebind, listViewModel or needReset.
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (listViewModel != null) {
                        // read listViewModel.needReset
                        listViewModelShowLoading = listViewModel.getNeedReset();
                    }
                    // Slot 1 follows needReset the same way; onFieldChange maps slot 1 to bit 0x2.
                    updateLiveDataRegistration(1, listViewModelShowLoading);


                    // A null listViewModel, a null needReset or a null value all reach safeUnbox
                    // as null, which gives false and deselects titleText.
                    if (listViewModelShowLoading != null) {
                        // read listViewModel.needReset.getValue()
                        listViewModelShowLoadingValue = (Boolean) listViewModelShowLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(listViewModel.needReset.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxListViewModelShowLoading = ViewDataBinding.safeUnbox(listViewModelShowLoadingValue);
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listeners are set only on a full rebind, because both ClickForwarders are fixed
            // for the life of the binding.
            BindingAdapters.bindClickInterval(this.root, 0, mCallback1);
            BindingAdapters.bindClickInterval(this.titleText, 0, mCallback2);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Runs for bit 0x10 (layoutManager set) or a full rebind; a null layoutManager is
            // passed straight to the RecyclerView.
            this.recyclerView.setLayoutManager(layoutManager);
        }
        if ((dirtyFlags & 0x2dL) != 0) {
            // Adapter and list are handed over together, so a change to either itemsViewModel or
            // mixedListLive re-applies both.
            BindingAdapters.bindRecyclerAdapter(this.recyclerView, itemsViewModelGetAdapter, listViewModelEpisodeListValue);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            BindingAdapters.bindSelected(this.titleText, androidxDatabindingViewDataBindingSafeUnboxListViewModelShowLoading
);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // titleText is visible only when vType equals "cc"; a null itemsViewModel or any other
            // vType hides it.
            BindingAdapters.bindVisible(this.titleText, itemsViewModelVTypeEqualsCc);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // sourceId is the id given to the ClickForwarder that fired: 1 for root, 2 for titleText.
        switch(sourceId) {
        case 1: {
            // itemsViewModel
            VideoFunDialog itemsViewModel = this.itemsViewModel;
            // itemsViewModel != null
            boolean itemsViewModelJavaLangObjectNull = (itemsViewModel) != (null);
            if (itemsViewModelJavaLangObjectNull) {
                // A click on root only closes the dialog; with no itemsViewModel set the click
                // does nothing.
                itemsViewModel.dismiss();
            }
            break;
        }
        case 2: {
            // itemsViewModel
            VideoFunDialog itemsViewModel = this.itemsViewModel;
            // itemsViewModel != null
            boolean itemsViewModelJavaLangObjectNull = (itemsViewModel) != (null);
            if (itemsViewModelJavaLangObjectNull) {
                // needReset is set and every subtitle is deselected before the dialog closes. A null
                // subtitle list skips the clearing step.
                itemsViewModel.getViewModel().getNeedReset().setValue(Boolean.TRUE);
                // clear the selection of every subtitle
                Iterable subtitles = (List<SubtitleItem>) itemsViewModel.getViewModel().getEpisodeListLive().getValue();
                if (subtitles != null) {
                    Iterator iterator = subtitles.iterator();
                    while (iterator.hasNext()) {
                        ((SubtitleItem) iterator.next()).setChecked(false);
                    }
                }
                // dismiss comes last, after needReset is set and the checks are cleared.
                itemsViewModel.dismiss();
            }
            break;
        }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listViewModel.mixedListLive
        flag 1 (0x2L): listViewModel.needReset
        flag 2 (0x4L): itemsViewModel
        flag 3 (0x8L): listViewModel
        flag 4 (0x10L): layoutManager
        flag 5 (0x20L): null
    flag mapping end*/
}
