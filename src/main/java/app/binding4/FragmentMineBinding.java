/*
 * Turns three view models' LiveData into the profile tab's account, avatar and play-record views,
 * and routes the tab's eight entry rows to screens. Setting a variable, or a change in an observed
 * LiveData, marks dirty bits. executeBindings then recomputes only the groups whose mask meets
 * those bits, and re-registers each LiveData so the observer follows whichever view model is
 * current. The click forwarders are built once in the constructor and attached on the first full
 * rebind. A click reaches onItemClick, which reads mHandler at that moment and starts the chosen
 * screen from its context.
 */
package app.binding4;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adv.UserAccount;
import app.binding3.BindingAdapters;
import app.cast.VideoListActivity;
import app.dialog.ShareDialog;
import app.download.DownloadTabsActivity;
import app.listeners.PlayRecordAdapter;
import app.listeners2.ClickForwarder;
import app.settings.AccountActivity;
import app.settings.FeedbackActivity;
import app.settings.SettingsActivity;
import com.b.R;
import com.norvonor.base.BaseBindingActivity;
import app.settings2.UserViewModel;
import spx.Navigator;
import ui.home.MineFragment;
import ui.screens.SearchTextState;
import app.movies.HomeViewModel;

/**
 * Binds fragment_mine: the account row (avatar by VIP state, the account text from
 * UserAccount.showAccount, the expiry date for a VIP), the VIP offer for a non-VIP, the play-record
 * strip (vm.vipList into the adapter) and the entry rows, whose clicks come back to onItemClick by
 * source id: 1 account, 2 VIP, 3 play records, 4 collection, 5 downloads, 6 share, 7 feedback,
 * 8 settings. container is found by id for MineFragment. Dirty bits: 0x1 vm.vipList, 0x2
 * vm.avatarResource, 0x4 globalVm.userLive, 0x8 globalVm.vipLive, 0x10 handler, 0x20 vm, 0x40
 * globalVm, 0x80 adapter, 0x100 full rebind.
 */
public final class FragmentMineBinding extends databinding.FragmentMineBinding
        implements ClickForwarder.ItemClickCallback {

    /**
     * Maps the container, which has an id but no binding tag, to slot 13 so mapBindings returns it
     * along with the tagged views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container, 13);
    }

    /**
     * mboundView1 is the play-record list; mboundView11 and mboundView12 are the entry rows for
     * click ids 7 and 8.
     */
    @NonNull
    private final RecyclerView mboundView1;
    @NonNull
    private final ConstraintLayout clAccount;
    @NonNull
    private final ImageView imgAvatar;
    @NonNull
    private final TextView tvAccount;
    @NonNull
    private final TextView tvExpireDate;
    @NonNull
    private final TextView clVip;
    @NonNull
    private final TextView clPlayRecord;
    @NonNull
    private final TextView clCollection;
    @NonNull
    private final TextView clDownload;
    @NonNull
    private final TextView clShare;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;

    @Nullable
    public MineFragment mHandler;

    @Nullable
    public HomeViewModel mVm;

    @Nullable
    public UserViewModel mGlobalVm;

    @Nullable
    public PlayRecordAdapter mAdapter;

    /**
     * Each forwarder carries the source id handed back to onItemClick, so mCallbackN matches case
     * N.
     */
    private final ClickForwarder mCallback1;
    private final ClickForwarder mCallback2;
    private final ClickForwarder mCallback3;
    private final ClickForwarder mCallback4;
    private final ClickForwarder mCallback5;
    private final ClickForwarder mCallback6;
    private final ClickForwarder mCallback7;
    private final ClickForwarder mCallback8;

    /**
     * All bits are set until invalidateAll in the constructor replaces them with the full-rebind
     * bit 0x100.
     */
    public long mDirtyFlags = -1L;

    public FragmentMineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 to 12 the tagged views and 13 the container from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private FragmentMineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 13, the container, goes to the base class constructor; its tag is not cleared
        // because it was found by id, not by tag.
        super(bindingComponent, root, (FrameLayout) bindings[13]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.clAccount = (ConstraintLayout) bindings[2];
        this.clAccount.setTag(null);
        this.imgAvatar = (ImageView) bindings[3];
        this.imgAvatar.setTag(null);
        this.tvAccount = (TextView) bindings[4];
        this.tvAccount.setTag(null);
        this.tvExpireDate = (TextView) bindings[5];
        this.tvExpireDate.setTag(null);
        this.clVip = (TextView) bindings[6];
        this.clVip.setTag(null);
        this.clPlayRecord = (TextView) bindings[7];
        this.clPlayRecord.setTag(null);
        this.clCollection = (TextView) bindings[8];
        this.clCollection.setTag(null);
        this.clDownload = (TextView) bindings[9];
        this.clDownload.setTag(null);
        this.clShare = (TextView) bindings[10];
        this.clShare.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        setRootTag(root);
        this.mCallback1 = new ClickForwarder(this, 1);
        this.mCallback2 = new ClickForwarder(this, 2);
        this.mCallback3 = new ClickForwarder(this, 3);
        this.mCallback4 = new ClickForwarder(this, 4);
        this.mCallback5 = new ClickForwarder(this, 5);
        this.mCallback6 = new ClickForwarder(this, 6);
        this.mCallback7 = new ClickForwarder(this, 7);
        this.mCallback8 = new ClickForwarder(this, 8);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Each known id stores its variable and ORs in one bit before the shared tail notifies and
     * rebinds. For example, setVariable(3, adapter) sets 0x80, and since 0x80 lies only in the
     * play-record mask 0x1a1, the next pass rebuilds the list but leaves the avatar and account
     * alone. Unknown ids return false with nothing changed.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        long flag;
        if (18 == variableId) {
            this.mHandler = (MineFragment) variable;
            flag = 0x10L;
        } else if (42 == variableId) {
            this.mVm = (HomeViewModel) variable;
            flag = 0x20L;
        } else if (16 == variableId) {
            this.mGlobalVm = (UserViewModel) variable;
            flag = 0x40L;
        } else if (3 == variableId) {
            this.mAdapter = (PlayRecordAdapter) variable;
            flag = 0x80L;
        } else {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 are the LiveData registered in executeBindings; only a whole-value change
        // (field id 0) marks them dirty.
        if (localFieldId < 0 || localFieldId > 3 || fieldId != 0) return false;
        // Slot n maps to bit 1 << n, so slot 2 (userLive) gives 0x4; returning true makes the base
        // request a rebind.
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        // Flags are copied and zeroed under the lock, so a change arriving during this pass sets
        // new bits for the next pass.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so the whole pass uses one consistent set even
        // if a setter runs meanwhile.
        HomeViewModel vm = this.mVm;
        UserViewModel globalVm = this.mGlobalVm;
        PlayRecordAdapter adapter = this.mAdapter;
        List records = null;
        Integer avatar = null;
        UserAccount user = null;
        boolean vip = false;

        // 0x1a1 is the records bit 0x1 plus vm 0x20, adapter 0x80 and the full-rebind bit 0x100,
        // the inputs the list depends on; the other two masks are built the same way.
        if ((dirtyFlags & 0x1a1L) != 0) {
            LiveData recordsLive = vm != null ? vm.getVipList() : null;
            // updateLiveDataRegistration moves the observer from the previous LiveData to this
            // one, or drops it when vm is null. LiveData is observed only once the binding has a
            // lifecycle owner.
            updateLiveDataRegistration(0, recordsLive);
            records = recordsLive != null ? (List) recordsLive.getValue() : null;
        }
        if ((dirtyFlags & 0x122L) != 0) {
            LiveData avatarLive = vm != null ? vm.getAvatarResource() : null;
            updateLiveDataRegistration(1, avatarLive);
            avatar = avatarLive != null ? (Integer) avatarLive.getValue() : null;
        }
        // User and VIP share one mask, so a change in either re-reads and re-registers both; a
        // null vipLive or null value unboxes to false.
        if ((dirtyFlags & 0x14cL) != 0) {
            LiveData userLive = globalVm != null ? globalVm.getUserLive() : null;
            updateLiveDataRegistration(2, userLive);
            user = userLive != null ? (UserAccount) userLive.getValue() : null;
            LiveData vipLive = globalVm != null ? globalVm.getVipLive() : null;
            updateLiveDataRegistration(3, vipLive);
            vip = ViewDataBinding.safeUnbox(vipLive != null ? (Boolean) vipLive.getValue() : null);
        }

        // The callbacks are final, so the listeners are attached only on a full rebind.
        if ((dirtyFlags & 0x100L) != 0) {
            BindingAdapters.bindClickInterval(this.clAccount, 0, mCallback1);
            BindingAdapters.bindClickInterval(this.clVip, 0, mCallback2);
            BindingAdapters.bindClickInterval(this.clPlayRecord, 0, mCallback3);
            BindingAdapters.bindClickInterval(this.clCollection, 0, mCallback4);
            BindingAdapters.bindClickInterval(this.clDownload, 0, mCallback5);
            BindingAdapters.bindClickInterval(this.clShare, 0, mCallback6);
            BindingAdapters.bindClickInterval(this.mboundView11, 0, mCallback7);
            BindingAdapters.bindClickInterval(this.mboundView12, 0, mCallback8);
        }
        // The list hides when records are null or empty, as happens when vm is unset.
        if ((dirtyFlags & 0x1a1L) != 0) {
            BindingAdapters.bindRecyclerAdapter(this.mboundView1, adapter, records);
            BindingAdapters.bindVisible(this.mboundView1, records != null && !records.isEmpty());
        }
        if ((dirtyFlags & 0x122L) != 0) {
            // A null vm or null avatar value unboxes to 0, which is what bindImgResId then
            // receives.
            BindingAdapters.bindImgResId(this.imgAvatar, ViewDataBinding.safeUnbox(avatar));
        }
        if ((dirtyFlags & 0x14cL) != 0) {
            // No stored user is a guest, as isLogin has it: a guest reads "Log In/Sign Up". The
            // expiry date and the VIP offer follow the VIP state.
            UserAccount shown = user != null ? user : new UserAccount();
            this.tvAccount.setText(shown.showAccount());
            this.tvExpireDate.setText(shown.expireDate());
            // Exactly one of the expiry date and the VIP offer is visible; with vip false,
            // including a null vipLive, the date hides and the offer shows.
            BindingAdapters.bindVisible(this.tvExpireDate, vip);
            BindingAdapters.bindVisible(this.clVip, !vip);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        MineFragment handler = this.mHandler;
        // Clicks are ignored until the handler is set, and requireContext throws if the fragment
        // is not attached.
        if (handler == null) return;
        Context context = handler.requireContext();
        switch (sourceId) {
            case 1:
                // Reads the shared UserViewModel, as the settings screen's account row does.
                context.startActivity(new Intent(context, UserViewModel.Companion.getSharedInstance().isLogin()
                        ? AccountActivity.class : SearchTextState.class));
                return;
            case 2:
                Navigator.Companion.start(context);
                return;
            case 3:
                // Rows 3 and 4 open the same VideoListActivity launcher, differing only in the int
                // passed, 1 or 2.
                VideoListActivity.Launcher.start(context, 1);
                return;
            case 4:
                VideoListActivity.Launcher.start(context, 2);
                return;
            case 5:
                // Opens the download tabs with 0 and null as the extra arguments.
                DownloadTabsActivity.Companion.start(context, 0, null);
                return;
            case 6:
                // The host activity must be a BaseBindingActivity, or this cast throws
                // ClassCastException.
                ShareDialog.Companion.share((BaseBindingActivity) handler.requireActivity());
                return;
            case 7:
                context.startActivity(new Intent(context, FeedbackActivity.class));
                return;
            case 8:
                context.startActivity(new Intent(context, SettingsActivity.class));
                return;
            // Unknown source ids fall through and do nothing.
            default:
        }
    }
}
