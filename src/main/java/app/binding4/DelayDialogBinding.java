/*
 * Connects the subtitle delay dialog layout to a VideoDetailViewModel and a VideoCcDialog. Setting
 * either variable, or a new value in one of four observed LiveData, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then snapshots and clears the bits and recomputes only the
 * view properties whose inputs changed, re-registering each LiveData so observers follow the
 * current view model and dialog. Clicks reach onItemClick through seven ClickForwarder instances,
 * each carrying a number. That number selects whether to change hasSelection, needReset or the
 * playback offset, or to dismiss the dialog.
 */
package app.binding4;

import adv.SubtitleItem;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.main.MainApplication;

import app.movies.VideoDetailViewModel;
import app.dialog2.VideoCcDialog;
import app.video.adapter.DlgVideoAdapter;
import app.binding3.BindingAdapters;
import app.binding3.ToastUtil;

import com.b.R;

import app.widget.ExpandableView;
import databinding.DialogVideoCcBinding;

import app.listeners2.ClickForwarder;

import java.util.Iterator;
import java.util.List;

/**
 * Binds the subtitle delay dialog. mDirtyFlags bits: 1 needReset, 2 hasHistory, 4
 * episodeListLive, 8 hasSelection, 16 viewModel variable, 32 dialog variable, 64 full rebind. Bits
 * 0x80 to 0x400 are set only inside executeBindings, to record which branch a derived value took.
 */
public final class DelayDialogBinding extends DialogVideoCcBinding implements ClickForwarder.ItemClickCallback {
    /**
     * Slots 4, 5 and 6 of the mapped views are kept here; the other bound views go to the parent
     * constructor.
     */
    @NonNull
    public final ImageView delayIcon;
    /**
     * Shown while hasSelection is true; a click runs callback 2, which clears hasSelection.
     */
    @NonNull
    public final ImageView hideIcon;
    /**
     * Shown only when hasHistory is true, hasSelection is false and needReset is false; a click
     * runs callback 3, which sets hasSelection.
     */
    @NonNull
    public final ImageView restoreIcon;
    /**
     * Each ClickForwarder passes its number back to onItemClick as sourceId. On a full rebind they
     * are bound to views as follows: 1 dismissButton, 2 hideIcon, 3 restoreIcon, 4 showButton, 5
     * decreaseButton, 6 resetButton, 7 increaseButton.
     */
    @Nullable
    public final ClickForwarder mCallback1;
    @Nullable
    public final ClickForwarder mCallback2;
    @Nullable
    public final ClickForwarder mCallback3;
    @Nullable
    public final ClickForwarder mCallback4;
    @Nullable
    public final ClickForwarder mCallback5;
    @Nullable
    public final ClickForwarder mCallback6;
    @Nullable
    public final ClickForwarder mCallback7;
    /**
     * Starts at -1 (every bit set) until the constructor's invalidateAll replaces it with 64.
     * Every read and write holds the lock on this, so a bit set while executeBindings runs is not
     * lost by its snapshot-and-clear.
     */
    public long mDirtyFlags = -1L;

    /**
     * mapBindings collects the layout's 15 views into an array indexed by slot, which the private
     * constructor casts to their view types.
     */
    public DelayDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, null));
    }

    private DelayDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout, used only to clear its tag.
        super(bindingComponent, root, (ImageView) bindings[13], (ExpandableView) bindings[10], (RelativeLayout) bindings[11], (RecyclerView) bindings[7], (RelativeLayout) bindings[2], (TextView) bindings[9], (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[14], (TextView) bindings[12], (View) bindings[8]);
        this.resetButton.setTag((Object) null);
        this.expandableView.setTag((Object) null);
        this.advanceContainer.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        this.delayIcon = (ImageView) bindings[4];
        this.delayIcon.setTag((Object) null);
        this.hideIcon = (ImageView) bindings[5];
        this.hideIcon.setTag((Object) null);
        this.restoreIcon = (ImageView) bindings[6];
        this.restoreIcon.setTag((Object) null);
        this.recyclerView.setTag((Object) null);
        this.restoreContainer.setTag((Object) null);
        this.showButton.setTag((Object) null);
        this.dismissButton.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.increaseButton.setTag((Object) null);
        this.decreaseButton.setTag((Object) null);
        this.restoreLabel.setTag((Object) null);
        setRootTag(root);
        // The numbers given here are the sourceId values switched on in onItemClick; creation
        // order does not matter.
        this.mCallback5 = new ClickForwarder(this, 5);
        this.mCallback1 = new ClickForwarder(this, 1);
        this.mCallback6 = new ClickForwarder(this, 6);
        this.mCallback2 = new ClickForwarder(this, 2);
        this.mCallback7 = new ClickForwarder(this, 7);
        this.mCallback3 = new ClickForwarder(this, 3);
        this.mCallback4 = new ClickForwarder(this, 4);
        // Schedules the first executeBindings with the full-rebind bit, so every branch runs,
        // including the one-time click listener setup.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwriting any pending bits with 64 alone loses nothing, because every mask in
            // executeBindings includes 0x40.
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether an input or a leftover derived bit, counts as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 needReset, 1
        // hasHistory, 2 episodeListLive, 3 hasSelection. Only fieldId 0, a new LiveData value,
        // sets a bit. Returning true lets the caller schedule a rebind.
        if (localFieldId != 0) {
            if (localFieldId == 1) {
                MutableLiveData mutableLiveData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                    return true;
                }
            } else if (localFieldId == 2) {
                MutableLiveData mutableLiveData2 = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                    }
                    return true;
                }
            } else if (localFieldId != 3) {
                return false;
            } else {
                MutableLiveData mutableLiveData3 = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8;
                    }
                    return true;
                }
            }
            return false;
        }
        MutableLiveData mutableLiveData4 = (MutableLiveData) object;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 42 is the view model and 41 the dialog; any other id returns false so the caller
        // knows this layout does not declare it. Setting a variable only marks it dirty; its
        // LiveData are registered in the next executeBindings.
        if (42 == variableId) {
            this.viewModel = (VideoDetailViewModel) variable;
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            notifyPropertyChanged(42);
            super.requestRebind();
        } else if (41 != variableId) {
            return false;
        } else {
            this.dialog = (VideoCcDialog) variable;
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            notifyPropertyChanged(41);
            super.requestRebind();
        }
        return true;
    }

    @Override // ClickForwarder.ItemClickCallback
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Every case first reads the current dialog; with no dialog set, the click does nothing.
        switch (sourceId) {
            case 1:
                // Dismiss button: sets needReset again, unchecks every subtitle item and closes
                // the dialog. The items are changed in place and episodeListLive gets no new
                // value. A null view model or list only skips its own step.
                VideoCcDialog videoCcDialog = this.dialog;
                if (videoCcDialog != null) {
                    VideoDetailViewModel videoDetailViewModel = videoCcDialog.viewModel;
                    MutableLiveData<Boolean> mutableLiveData = null;
                    if (videoDetailViewModel != null) {
                        mutableLiveData = videoDetailViewModel.getNeedReset();
                    }
                    if (mutableLiveData != null) {
                        mutableLiveData.setValue(true);
                    }
                    VideoDetailViewModel videoDetailViewModel2 = videoCcDialog.viewModel;
                    LiveData liveData = null;
                    if (!(videoDetailViewModel2 == null || (liveData = videoDetailViewModel2.getEpisodeListLive()) == null)) {
                        List list = (List) liveData.getValue();
                        if (list != null) {
                            Iterator it = list.iterator();
                            while (it.hasNext()) {
                                ((SubtitleItem) it.next()).setChecked(false);
                            }
                        }
                    }
                    videoCcDialog.dismiss();
                    return;
                }
                return;
            // Hide: clears hasSelection and stops any queued progressTicker. Through bit 8, the
            // next rebind hides expandableView, advanceContainer and hideIcon and shows
            // restoreContainer.
            case 2:
                VideoCcDialog videoCcDialog2 = this.dialog;
                if (videoCcDialog2 != null) {
                    videoCcDialog2.hasSelection.setValue(false);
                    videoCcDialog2.handler.removeCallbacks(videoCcDialog2.progressTicker);
                    return;
                }
                return;
            // Show: sets hasSelection and restarts progressTicker. Removing it before posting
            // keeps repeated taps from queuing more than one copy.
            case 3:
                VideoCcDialog videoCcDialog3 = this.dialog;
                if (videoCcDialog3 != null) {
                    videoCcDialog3.hasSelection.setValue(true);
                    videoCcDialog3.handler.removeCallbacks(videoCcDialog3.progressTicker);
                    videoCcDialog3.handler.post(videoCcDialog3.progressTicker);
                    return;
                }
                return;
            // Only dismisses; unlike case 1, it leaves needReset and the subtitle items as they
            // are.
            case 4:
                DialogFragment dialogFragment = this.dialog;
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                    return;
                }
                return;
            // Lowers playbackOffset by 500, syncs the player, then shows a toast with the offset
            // divided by 1000 as a float. From 0, one tap gives -500 and the text -0.5. Without a
            // view model, nothing happens: no sync and no toast.
            case 5:
                VideoCcDialog videoCcDialog4 = this.dialog;
                if (videoCcDialog4 != null) {
                    VideoDetailViewModel videoDetailViewModel3 = videoCcDialog4.viewModel;
                    if (videoDetailViewModel3 != null) {
                        videoDetailViewModel3.playbackOffset -= 500;
                        videoCcDialog4.syncPlayerPosition();
                        String offsetText = MainApplication.Companion.getInstance().getString(R.string.delay_content, String.valueOf(((float) videoDetailViewModel3.playbackOffset) / 1000.0f));
                        ToastUtil.showToastOnMain(offsetText, 0);
                        return;
                    }
                    return;
                }
                return;
            // Resets playbackOffset to 0. Unlike cases 5 and 7, the sync and the toast still run
            // when the view model is null.
            case 6:
                VideoCcDialog videoCcDialog5 = this.dialog;
                if (videoCcDialog5 != null) {
                    VideoDetailViewModel videoDetailViewModel4 = videoCcDialog5.viewModel;
                    if (videoDetailViewModel4 != null) {
                        videoDetailViewModel4.playbackOffset = 0;
                    }
                    videoCcDialog5.syncPlayerPosition();
                    String restoreText = MainApplication.Companion.getInstance().getString(R.string.back_to_original);
                    ToastUtil.showToastOnMain(restoreText, 0);
                    return;
                }
                return;
            // Mirrors case 5 but adds 500: from -500, one tap gives 0 and the text 0.0.
            case 7:
                VideoCcDialog videoCcDialog6 = this.dialog;
                if (videoCcDialog6 != null) {
                    VideoDetailViewModel videoDetailViewModel5 = videoCcDialog6.viewModel;
                    if (videoDetailViewModel5 != null) {
                        videoDetailViewModel5.playbackOffset += 500;
                        videoCcDialog6.syncPlayerPosition();
                        String offsetText2 = MainApplication.Companion.getInstance().getString(R.string.advance_content, String.valueOf(((float) videoDetailViewModel5.playbackOffset) / 1000.0f));
                        ToastUtil.showToastOnMain(offsetText2, 0);
                        return;
                    }
                    return;
                }
                return;
            // Ids outside 1 to 7 are ignored.
            default:
                return;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock; bits set by changes after this point remain for
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        VideoDetailViewModel videoDetailViewModel = this.viewModel;
        VideoCcDialog videoCcDialog = this.dialog;
        LiveData hintLive;
        Boolean hintValue;
        boolean autoPlay;
        List episodes;
        boolean hintVisible;
        // 0x7f covers all seven input bits; with none set, every derived value keeps its default.
        if ((0x7fL & dirtyFlags) != 0L) {
            // 0x51 means needReset, viewModel or a full rebind changed.
            if ((dirtyFlags & 0x51L) != 0L) {
                if (videoDetailViewModel != null) {
                    hintLive = videoDetailViewModel.getNeedReset();
                } else {
                    hintLive = null;
                }
                // Moves observer slot 0 to the current needReset LiveData, or drops it when null,
                // so later values arrive through onFieldChange with slot 0.
                updateLiveDataRegistration(0, hintLive);
                if (hintLive != null) {
                    hintValue = (Boolean) hintLive.getValue();
                } else {
                    hintValue = null;
                }
                // safeUnbox turns null into false, so a missing view model or unset value hides
                // delayIcon.
                hintVisible = ViewDataBinding.safeUnbox(hintValue);
            } else {
                hintLive = null;
                hintValue = null;
                hintVisible = false;
            }
            // autoPlay holds hasHistory (the timeline has lines). 0x7b covers every input of
            // restoreIcon's visibility, not only autoPlay, so autoPlay is read again whenever any
            // of them changes.
            long autoPlayMask = dirtyFlags & 0x7bL;
            if (autoPlayMask != 0L) {
                LiveData autoPlayLive;
                if (videoDetailViewModel != null) {
                    autoPlayLive = videoDetailViewModel.getHasHistory();
                } else {
                    autoPlayLive = null;
                }
                updateLiveDataRegistration(1, autoPlayLive);
                autoPlay = ViewDataBinding.safeUnbox(autoPlayLive != null ? (Boolean) autoPlayLive.getValue() : null);
                if (autoPlayMask != 0L) {
                    // 0x400: auto play on, 0x200: auto play off
                    if (autoPlay) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                autoPlay = false;
            }
            // 0x74 is episodeListLive, viewModel, dialog or a full rebind. The dialog is included
            // because the adapter below comes from it, and both go to the recycler together.
            if ((dirtyFlags & 0x74L) != 0L) {
                LiveData episodeLive;
                if (videoDetailViewModel != null) {
                    episodeLive = videoDetailViewModel.getEpisodeListLive();
                } else {
                    episodeLive = null;
                }
                updateLiveDataRegistration(2, episodeLive);
                if (episodeLive != null) {
                    episodes = (List) episodeLive.getValue();
                } else {
                    episodes = null;
                }
            } else {
                episodes = null;
            }
        } else {
            hintLive = null;
            hintValue = null;
            episodes = null;
            autoPlay = false;
            hintVisible = false;
        }
        DlgVideoAdapter adapter;
        LiveData selectionLive;
        Boolean selectionValue;
        boolean notSelected;
        boolean showRestoreContainer;
        boolean selected;
        if ((dirtyFlags & 0x7cL) != 0L) {
            // The adapter is the current value of the dialog's ccModel. ccModel is read but not
            // registered, so a new ccModel value alone triggers no rebind.
            adapter = (dirtyFlags & 0x74L) != 0L && videoCcDialog != null ? (DlgVideoAdapter) videoCcDialog.ccModel.getValue() : null;
            if ((dirtyFlags & 0x68L) != 0L) {
                if (videoCcDialog != null) {
                    selectionLive = videoCcDialog.hasSelection;
                } else {
                    selectionLive = null;
                }
                updateLiveDataRegistration(3, selectionLive);
                if (selectionLive != null) {
                    selectionValue = (Boolean) selectionLive.getValue();
                } else {
                    selectionValue = null;
                }
                selected = ViewDataBinding.safeUnbox(selectionValue);
                notSelected = !selected;
                // showRestoreContainer is simply the negation of selected.
                showRestoreContainer = ViewDataBinding.safeUnbox(Boolean.valueOf(notSelected));
            } else {
                selectionLive = null;
                selectionValue = null;
                selected = false;
                notSelected = false;
                showRestoreContainer = false;
            }
        } else {
            adapter = null;
            selectionLive = null;
            selectionValue = null;
            selected = false;
            notSelected = false;
            showRestoreContainer = false;
        }
        // 0x400 (hasHistory true) reads hasSelection again even when the 0x68 branch did not run,
        // because restoreIcon depends on it.
        if ((0x400L & dirtyFlags) != 0L) {
            if (videoCcDialog != null) {
                selectionLive = videoCcDialog.hasSelection;
            }
            updateLiveDataRegistration(3, selectionLive);
            selected = ViewDataBinding.safeUnbox(selectionLive != null ? (Boolean) selectionLive.getValue() : selectionValue);
            notSelected = !selected;
        }
        long autoPlayMask = dirtyFlags & 0x7bL;
        if (autoPlayMask != 0L) {
            // After this step, notSelected equals hasHistory && !hasSelection; bit 0x100 records
            // true and 0x80 records false.
            if (!autoPlay) {
                notSelected = false;
            }
            if (autoPlayMask != 0L) {
                if (notSelected) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        } else {
            notSelected = false;
        }
        boolean hintHidden;
        // needReset is read again only when notSelected is true, giving hintHidden = !needReset.
        if ((0x100L & dirtyFlags) != 0L) {
            if (videoDetailViewModel != null) {
                hintLive = videoDetailViewModel.getNeedReset();
            }
            updateLiveDataRegistration(0, hintLive);
            hintVisible = ViewDataBinding.safeUnbox(hintLive != null ? (Boolean) hintLive.getValue() : hintValue);
            hintHidden = !hintVisible;
        } else {
            hintHidden = false;
        }
        long restoreMask = dirtyFlags & 0x7bL;
        // restoreIcon ends up visible exactly when hasHistory && !hasSelection && !needReset. For
        // example, true, false, false shows it, and turning needReset to true hides it.
        if (restoreMask == 0L || !notSelected) {
            hintHidden = false;
        }
        // One-time setup on a full rebind: attaches the click callbacks through bindClickInterval
        // with 0 and sets the fixed title string.
        if ((0x40L & dirtyFlags) != 0L) {
            BindingAdapters.bindClickInterval(this.resetButton, 0, this.mCallback6);
            BindingAdapters.bindClickInterval(this.hideIcon, 0, this.mCallback2);
            BindingAdapters.bindClickInterval(this.restoreIcon, 0, this.mCallback3);
            BindingAdapters.bindClickInterval(this.showButton, 0, this.mCallback4);
            BindingAdapters.bindClickInterval(this.dismissButton, 0, this.mCallback1);
            TextView titleText = this.titleText;
            TextViewBindingAdapter.setText(titleText, titleText.getResources().getString(R.string.video_lange_set));
            BindingAdapters.bindClickInterval(this.increaseButton, 0, this.mCallback7);
            BindingAdapters.bindClickInterval(this.decreaseButton, 0, this.mCallback5);
        }
        // Bits 8, 32 and 64 drive hasSelection-dependent visibility. Selected shows
        // expandableView, advanceContainer and hideIcon and is passed to bindInvisible for
        // recyclerView, showButton and restoreLabel; restoreContainer takes the opposite.
        if ((dirtyFlags & 0x68L) != 0L) {
            BindingAdapters.bindVisible(this.expandableView, selected);
            BindingAdapters.bindVisible(this.advanceContainer, selected);
            BindingAdapters.bindVisible(this.hideIcon, selected);
            BindingAdapters.bindInvisible(this.recyclerView, selected);
            BindingAdapters.bindVisible(this.restoreContainer, showRestoreContainer);
            BindingAdapters.bindInvisible(this.showButton, selected);
            BindingAdapters.bindInvisible(this.restoreLabel, selected);
        }
        // needReset drives both delayIcon's visibility and dismissButton's selected state.
        if ((0x51L & dirtyFlags) != 0L) {
            BindingAdapters.bindVisible(this.delayIcon, hintVisible);
            BindingAdapters.bindSelected(this.dismissButton, hintVisible);
        }
        if (restoreMask != 0L) {
            BindingAdapters.bindVisible(this.restoreIcon, hintHidden);
        }
        // The adapter and the list are passed together; either may be null when the view model or
        // dialog is unset.
        if ((dirtyFlags & 0x74L) != 0L) {
            BindingAdapters.bindRecyclerAdapter(this.recyclerView, adapter, episodes);
        }
    }
}
