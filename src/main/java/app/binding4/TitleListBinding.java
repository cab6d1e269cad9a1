/*
 * Binds a screen with an image and a channel list. executeBindings reads the channels LiveData
 * from item (a ChannelListActivity) and pushes it, with viewModel (a ChannelAdapter), into the
 * RecyclerView. On a full invalidate it also attaches clickListener to the image, and a click then
 * reaches onItemClick, which finishes the activity held in item. Dirty bits are 1 when channels
 * fires, 2 when item is set, 4 when viewModel is set and 8 from invalidateAll.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding3.BindingAdapters;
import app.cast.ChannelListActivity;
import app.video.adapter.ChannelAdapter;

import app.listeners2.ClickForwarder;

import com.app.R;

import java.util.List;

public final class TitleListBinding extends ListBinding2 implements ClickForwarder.ItemClickCallback {

    @Nullable
    public static final SparseIntArray viewIndexes;
    public long pendingFlags;

    @Nullable
    public final ClickForwarder clickListener;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        // clTitle and tvTitle land in slots 3 and 4; this class reads only slots 0 to 2.
        sparseIntArray.put(R.id.clTitle, 3);
        sparseIntArray.put(R.id.tvTitle, 4);
    }

    public TitleListBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, (ViewDataBinding.IncludedLayouts) null, viewIndexes));
    }

    private TitleListBinding(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        super(dataBindingComponent, view, (ImageView) boundViews[1], (RecyclerView) boundViews[2]);
        this.pendingFlags = -1L;
        this.image.setTag((Object) null);
        ((ConstraintLayout) boundViews[0]).setTag((Object) null);
        this.recyclerView.setTag((Object) null);
        setRootTag(view);
        // Id 1 is passed back as sourceId, but onItemClick does not check it, so any click from
        // this listener finishes item.
        this.clickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override // ClickForwarder.ItemClickCallback
    public final void onItemClick(int sourceId, View view) {
        ChannelListActivity channelListActivity = this.item;
        // Nothing happens while item is null.
        if (channelListActivity != null) {
            channelListActivity.finish();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        ChannelListActivity channelListActivity = this.item;
        ChannelAdapter channelAdapter = this.viewModel;
        List list = null;
        // 15 = 8|4|2|1, so the list is reread and the LiveData reregistered on any change,
        // including a new adapter alone. A null item gives a null LiveData, which drops the
        // registration and leaves list null.
        long listFlags = 15 & dirtyFlags;
        if (listFlags != 0) {
            LiveData liveData = channelListActivity != null ? channelListActivity.channels : null;
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                list = (List) liveData.getValue();
            }
        }
        // Only invalidateAll sets bit 8, so the listener is attached once per full rebind.
        if ((dirtyFlags & 8) != 0) {
            BindingAdapters.bindClickInterval(this.image, 0, this.clickListener);
        }
        if (listFlags != 0) {
            BindingAdapters.bindRecyclerAdapter(this.recyclerView, channelAdapter, list);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the channels LiveData, is observed; its change sets bit 1 so the list step
        // runs again.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                this.pendingFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 18 stores item and marks bit 2; id 3 stores viewModel and marks bit 4. Each then
        // notifies observers and schedules a rebind, and any other id returns false.
        if (18 == variableId) {
            this.item = (ChannelListActivity) variable;
            synchronized (this) {
                this.pendingFlags |= 2;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        } else if (3 != variableId) {
            return false;
        } else {
            this.viewModel = (ChannelAdapter) variable;
            synchronized (this) {
                this.pendingFlags |= 4;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        return true;
    }
}
