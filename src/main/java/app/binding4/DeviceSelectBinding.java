/*
 * Binds the cast device picker screen: a list of discovered devices, four view groups whose
 * visibility follows a device-state integer, and two clickable images. setVariable stores each
 * variable, sets a dirty bit and requests a rebind. LiveData sources are registered with
 * updateLiveDataRegistration, so onFieldChange can set their bits when they emit. executeBindings
 * takes and clears the bits, then updates only the views those bits affect, while clicks come back
 * through ClickForwarder into onItemClick.
 */
package app.binding4;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding3.BindingAdapters;
import app.cast.CastActivity;
import app.listeners.CastDeviceAdapter;
import cast.DeviceDiscovery;
import app.listeners2.ClickForwarder;

import com.b.R;

import java.util.List;

public final class DeviceSelectBinding extends ViewGroupsBinding implements ClickForwarder.ItemClickCallback
{
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static
    {
        sViewsWithIds = new SparseIntArray();
        // Maps untagged view ids to their slots 8 to 16 in the views array.
        sViewsWithIds.put(R.id.clTitle, 8);
        sViewsWithIds.put(R.id.imageView17, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
        sViewsWithIds.put(R.id.tvSearch, 11);
        sViewsWithIds.put(R.id.tvNoDevice, 12);
        sViewsWithIds.put(R.id.tvSelectDevice, 13);
        sViewsWithIds.put(R.id.textView29, 14);
        sViewsWithIds.put(R.id.textView25, 15);
        sViewsWithIds.put(R.id.textView26, 16);
    }

    /**
     * Bits: 0x1 device list emitted, 0x2 state emitted, 0x4 handler, 0x8 adapter, 0x10 full
     * refresh; 0x20 and 0x40 are set only inside executeBindings. The all-ones start value is
     * replaced by invalidateAll in the constructor.
     */
    public long dirtyFlags = -1L;


    @NonNull
    public final ImageView imageView;

    @Nullable
    public final ClickForwarder callback1;

    @Nullable
    public final ClickForwarder callback2;


    public DeviceSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        // Collects the 17 views of the layout into one array before the private constructor casts
        // them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }


    private DeviceSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] views)
    {
        super(bindingComponent, root, (Group) views[4], (Group) views[3],
                (Group) views[5], (Group) views[6],
                (ImageView) views[2], (RecyclerView) views[7]);

        androidx.constraintlayout.widget.ConstraintLayout titleLayout = (ConstraintLayout) views[8];
        android.widget.ImageView imageView3 = (ImageView) views[9];
        android.widget.ProgressBar progressBar2 = (ProgressBar) views[10];
        android.widget.TextView textView2 = (TextView) views[15];
        android.widget.TextView textView3 = (TextView) views[16];
        android.widget.TextView textView4 = (TextView) views[14];
        android.widget.TextView textView5 = (TextView) views[12];
        android.widget.TextView textView6 = (TextView) views[11];
        android.widget.TextView textView7 = (TextView) views[13];
        this.firstGroup.setTag(null);
        this.secondGroup.setTag(null);
        this.thirdGroup.setTag(null);
        this.fourthGroup.setTag(null);
        this.iconImage.setTag(null);
        ((ConstraintLayout) views[0]).setTag(null);
        this.imageView = (ImageView) views[1];
        this.imageView.setTag(null);
        this.itemList.setTag(null);

        setRootTag(root);

        // listeners
        callback1 = new ClickForwarder(this, 1);
        callback2 = new ClickForwarder(this, 2);

        // invalidateAll runs after both forwarders exist, because the first pass (bit 0x10)
        // attaches them to the two images.
        invalidateAll();
    }



    @Override
    public final void onItemClick(int clickId, View target)
    {
        // Id 1 belongs to imageView and finishes the handler activity; id 2 belongs to iconImage
        // and asks it to refresh devices. A null handler makes both a no-op, and because the
        // handler is read here at click time, changing it needs no view update.
        if (clickId == 1)
        {
            Activity activity = this.handler;
            if (activity != null)
            {
                activity.finish();
            }
        }
        else if (clickId == 2)
        {
            CastActivity handler1 = this.handler;
            if (handler1 != null)
            {
                handler1.refreshDevice();
            }
        }
    }


    @Override
    public final void executeBindings()
    {
        long dirtyFlags = 0;

        boolean activeDevices = false;
        boolean searchingDevices = false;
        boolean noDevices = false;
        // Starts true so that a state of 0 (no devices) keeps the third group visible without
        // entering the branch below.
        boolean noneOrActiveDevices = true;


        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<Integer> DeviceStateLiveData = this.liveState;
        CastDeviceAdapter discoveryAdapter = this.viewModel;

        List devices = null;

        // read DeviceDiscovery.devicesData
        if ((dirtyFlags & 25) != 0)
        {
            // Mask 25 is 0x1, 0x8 or 0x10: the list is reread when it emits, when the adapter
            // changes, or on a full refresh.
            DeviceDiscovery deviceDiscovery = DeviceDiscovery.INSTANCE;

            LiveData deviceAdapterData = deviceDiscovery.getDevices();
            // Registering slot 0 makes later emissions of the device list call onFieldChange with
            // id 0, which sets bit 0x1.
            updateLiveDataRegistration(0, deviceAdapterData);

            if (deviceAdapterData != null)
            {
                devices = (List) deviceAdapterData.getValue();
            }
        }

        if ((dirtyFlags & 18) != 0)
        {
            // A missing LiveData or a null value unboxes to 0, which counts as no devices.
            // Example: 1 shows the first and third groups, 2 shows only the fourth, 0 shows the
            // second and third, and any other value hides all four.
            int boxedDeviceState = androidx.databinding.ViewDataBinding.safeUnbox(
                    DeviceStateLiveData != null ? (Integer) DeviceStateLiveData.getValue() : null);

            activeDevices = boxedDeviceState == 0x1;
            searchingDevices = boxedDeviceState == 0x2;
            noDevices = boxedDeviceState == 0;

            if ((dirtyFlags & 18) != 0)
            {
                // Bit 0x40 marks the no-devices case and 0x20 the other; they exist only in the
                // local copy of the flags.
                dirtyFlags |= noDevices ? (long) 64 : (long) 32;
            }
        }

        long deviceEmptyView = dirtyFlags & 18;

        // the third group shows when there are no devices or the devices are active
        if (deviceEmptyView != 0)
        {
            // Only when the state is not 0 does the active flag decide the third group.
            if (!noDevices)
            {
                noneOrActiveDevices = activeDevices;
            }
        }
        else
        {
            noneOrActiveDevices = false;
        }

        if (deviceEmptyView != 0)
        {
            BindingAdapters.bindVisible(this.firstGroup, activeDevices);
            BindingAdapters.bindVisible(this.secondGroup, noDevices);
            BindingAdapters.bindVisible(this.thirdGroup, noneOrActiveDevices);
            BindingAdapters.bindVisible(this.fourthGroup, searchingDevices);
        }
        if ((dirtyFlags & 16) != 0)
        {
            // Mask 16 is the full-refresh bit alone, so listeners are attached once after
            // invalidateAll; the refresh icon gets an interval value of 2000 and the close image
            // gets 0.
            BindingAdapters.bindClickInterval(this.iconImage, 2000, this.callback2);
            BindingAdapters.bindClickInterval(this.imageView, 0, this.callback1);
        }
        if ((dirtyFlags & 25) != 0)
        {
            // Passes the adapter and the latest list together, so a change to either one rebinds
            // both.
            BindingAdapters.bindRecyclerAdapter(this.itemList, discoveryAdapter, devices);
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)
    {
        boolean variableSet = true;
        if (18 == variableId)
        {
            this.handler = (CastActivity) variable;
            synchronized (this)
            {
                // Only the handler changes here; no mask in executeBindings tests 0x4, since
                // clicks read the handler directly.
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        }
        else if (35 == variableId)
        {
            androidx.lifecycle.MutableLiveData<java.lang.Integer> liveState2 =
                    (androidx.lifecycle.MutableLiveData<java.lang.Integer>) variable;
            // Registers slot 1 so that emissions of the state reach onChangeLiveState and set bit
            // 0x2.
            updateLiveDataRegistration(1, liveState2);
            this.liveState = liveState2;
            synchronized (this)
            {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(35);
            super.requestRebind();
        }
        else if (3 == variableId)
        {
            this.viewModel = (CastDeviceAdapter) variable;
            synchronized (this)
            {
                dirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }



    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            // Assignment, not OR: pending bits are dropped and replaced by the full-refresh bit,
            // which every mask in executeBindings includes.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId)
        {
            // Slot numbers match the updateLiveDataRegistration calls: 0 for the device list, 1
            // for the state.
            case 0 :
            {
                return onChangeDeviceDiscoveryDevicesData((MutableLiveData<?>) object, fieldId);
            }
            case 1 :
            {
                return onChangeLiveState((MutableLiveData<Integer>) object, fieldId);
            }
        }
        return false;
    }


    private boolean onChangeDeviceDiscoveryDevicesData(MutableLiveData<?> deviceDiscoveryDevicesData, int dirtyFlagNumber)
    {
        // Field id 0 means the whole LiveData value changed; only then is bit 0x1 set and true
        // returned, so a rebind follows.
        if (dirtyFlagNumber == 0)
        {
            synchronized (this)
            {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLiveState(MutableLiveData<Integer> liveState, int dirtyFlagNumber)
    {
        // Same rule for the state LiveData, setting bit 0x2.
        if (dirtyFlagNumber == 0)
        {
            synchronized (this)
            {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }



}
