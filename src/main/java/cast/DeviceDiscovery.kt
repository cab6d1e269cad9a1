/*
 * Keeps an observable list of devices found by Connect SDK discovery, leaving out any device that
 * exposes one of the ignored services. The listener edits the list in place, replacing an entry
 * that shares the new device's IP address, and reposts it so observers are notified.
 * buildSubtitleUrl builds a subtitle query URL from an encoded movie URL and a format.
 */
package cast

import androidx.lifecycle.MutableLiveData
import com.apkfuns.logutils.LogUtils
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.command.ServiceCommandError
import java.net.URLEncoder

object DeviceDiscovery {

    // Devices offering any of these services are not listed
    private val ignoredServiceNames = listOf(
        "AirPlayService",
        "CastService",
        "DIALService",
    )

    /**
     * Starts as an ArrayList so the listener's MutableList casts succeed and allow in-place edits.
     */
    private val _devices = MutableLiveData<List<ConnectableDevice>>(ArrayList())
    val devices: MutableLiveData<List<ConnectableDevice>> = _devices

    val discoveryListener = DiscoveryListener()

    /**
     * movieUrl is URL-encoded as UTF-8; format is appended as given.
     */
    fun buildSubtitleUrl(movieUrl: String, format: String) =
        "https://api.example/movie/getMovieSubUrl?url=" + URLEncoder.encode(movieUrl, "UTF-8") + "&format=$format"

    class DiscoveryListener : DiscoveryManagerListener {

        override fun onDeviceAdded(manager: DiscoveryManager, newDevice: ConnectableDevice) {
            LogUtils.i(newDevice)
            // A single ignored service excludes the whole device, for both additions and removals.
            for (service in newDevice.services) {
                if (ignoredServiceNames.contains(service.javaClass.simpleName)) {
                    return
                }
            }
            // An entry with the same IP address is removed first, so a rediscovered device
            // replaces its earlier entry instead of duplicating it.
            _devices.value?.find { it.ipAddress == newDevice.ipAddress }?.also {
                (_devices.value as? MutableList)?.remove(it)
            }
            (_devices.value as? MutableList)?.add(newDevice)
            // Posts the same list instance after editing it; postValue delivers it to observers on
            // the main thread.
            _devices.postValue(_devices.value)
        }

        override fun onDeviceUpdated(manager: DiscoveryManager, device: ConnectableDevice) {
            LogUtils.i(device)
        }

        override fun onDeviceRemoved(manager: DiscoveryManager, device: ConnectableDevice) {
            LogUtils.i(device)
            for (service in device.services) {
                if (ignoredServiceNames.contains(service.javaClass.simpleName)) {
                    return
                }
            }
            _devices.value?.find { it.ipAddress == device.ipAddress }?.also {
                (_devices.value as? MutableList)?.remove(it)
            }
            _devices.postValue(_devices.value)
        }

        override fun onDiscoveryFailed(manager: DiscoveryManager, error: ServiceCommandError) {
            LogUtils.i(error)
            // A failed discovery replaces the list with a fresh empty one.
            _devices.postValue(ArrayList())
        }
    }
}
