/*
 * Shows discovered cast devices and lets the user pick one. A tap on another device stores it in
 * selectedDevice, reports it to onDeviceSelected and resubmits the current list, so each row is
 * bound again and marked when its IP address matches the chosen device's.
 */
package app.listeners

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.CastDeviceBinding
import com.b.R
import com.connectsdk.device.ConnectableDevice

class CastDeviceAdapter(private val onDeviceSelected: (device: ConnectableDevice) -> Unit) :
    BindingListAdapter<ConnectableDevice, ViewDataBinding>(R.layout.item_cast_device, diffCallback) {

    /**
     * A tap on a null row or on the device already chosen does nothing.
     */
    private var clickListener = { _: View, item: ConnectableDevice?, _: Int ->
        if (item != null && item != selectedDevice) {
            isSelected = false
            selectedDevice = item
            onDeviceSelected.invoke(item)
            submitList(currentList)
        }
    }

    override var onItemClick: ((v: View, item: ConnectableDevice, position: Int) -> Unit)? = clickListener

    var selectedDevice: ConnectableDevice? = null
    var isSelected = false

    override fun onBindItem(holder: BindingViewHolder<ViewDataBinding>, binding: ViewDataBinding, item: ConnectableDevice?, position: Int) {
        val binding = binding as CastDeviceBinding
        item ?: return
        binding.friendlyName = item.friendlyName
        binding.selected = item.ipAddress == selectedDevice?.ipAddress
        binding.selectMode = isSelected
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<ConnectableDevice>() {
            override fun areItemsTheSame(oldItem: ConnectableDevice, newItem: ConnectableDevice): Boolean {
                return oldItem.ipAddress == newItem.ipAddress
            }

            override fun areContentsTheSame(oldItem: ConnectableDevice, newItem: ConnectableDevice): Boolean {
                // Always false, so resubmitting the current list counts each kept item as changed,
                // and its row is rebound to show the new mark.
                return false
            }
        }
    }
}
