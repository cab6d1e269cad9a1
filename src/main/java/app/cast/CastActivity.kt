/*
 * Shows a list of cast devices found by the Connect SDK discovery manager and plays the current
 * video on the one the user picks. initView reads the video and subtitle from the intent extras
 * into the fields, starts discovery and mirrors the shared device list into the adapter. A tap on
 * a device either opens Navigator or builds a MediaInfo and hands it to the device's MediaPlayer,
 * with launchListener reporting the result back to the adapter. refreshDevice restarts discovery
 * on demand, and onDestroy tears discovery down.
 */
package app.cast

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.binding3.ToastUtil
import app.binding4.ViewGroupsBinding
import app.listeners.CastDeviceAdapter
import app.main.MainApplication
import app.settings2.AppPreferences
import app.settings2.EventTracker
import app.settings2.UserViewModel
import app.ui.click.BindingDialog
import app.util.ext.getString2
import app.util.ext.postIfChanged
import com.apkfuns.logutils.LogUtils
import com.norvonor.base.BaseViewModel
import com.norvonor.base.VariableBundle
import com.b.R
import com.common.R.color
import com.common.R.string
import com.connectsdk.core.MediaInfo
import com.connectsdk.core.SubtitleInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import com.safedk.android.utils.Logger
import cast.DeviceDiscovery
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import spx.Navigator

/**
 * The fields below are filled once in initView and read later by the click handler and
 * launchListener.
 */
class CastActivity : BindingDialog<ViewGroupsBinding, BaseViewModel>(R.layout.activity_cast, BaseViewModel::class.java) {

    private var videoId = 0
    private var connectedDevice: ConnectableDevice? = null
    private var videoTitle = ""
    private var videoUrl = ""
    private var subtitleName = ""
    private var subtitleUrl = ""

    private var refreshJob: Job? = null

    private val deviceCountLiveData = MutableLiveData<Int>()

    /**
     * The lambda refers to adapter and launchListener, which are declared after it; this works
     * because it runs only on a tap, after the whole activity has been constructed.
     */
    private val adapter: CastDeviceAdapter = CastDeviceAdapter { device ->
        val isPurchased = UserViewModel.sharedInstance.vipLive.value == true

        // Users without vipLive who have no free cast left are sent to Navigator. Their selection
        // is cleared, and the same list is resubmitted so the rows redraw unselected.
        if (!isPurchased && !AppPreferences.isFreeCastAvailable()) {
            adapter.selectedDevice = null
            adapter.submitList(adapter.currentList)

            startActivitySafely(this, Intent(this, Navigator::class.java), null)
        } else {
            connectedDevice = device
            EventTracker.trackCast(
                "native",
                "start",
                videoId,
                videoTitle,
                videoUrl,
                deviceInfo = device.toString()
            )
            LogUtils.i(videoUrl)
            // Devices without a MediaPlayer capability go straight to the error path, so they get
            // the same toast and fail event as a failed launch.
            val mediaPlayer = device.getCapability(MediaPlayer::class.java)
            if (mediaPlayer == null) {
                launchListener.onError(ServiceCommandError("Device not support"))
            } else {
                // The stream is always announced as HLS, whatever videoUrl points to.
                val builder = MediaInfo.Builder(videoUrl, "application/x-mpegURL").setTitle(videoTitle)
                // A subtitle is attached only when subUrl was given. An empty subName falls back
                // to the localized unknown label.
                if (subtitleUrl.isNotEmpty()) {
                    builder.setSubtitleInfo(
                        SubtitleInfo.Builder(DeviceDiscovery.buildSubtitleUrl(subtitleUrl, ".srt"))
                            .setLabel(subtitleName.ifEmpty { getString2(string.unknown) }).build()
                    )
                }
                mediaPlayer.playMedia(builder.build(), false, launchListener)
            }
        }
    }

    // Data binding variable ids of activity_cast
    override fun getBindingParams(): VariableBundle {
        val variableBundle = VariableBundle(18, this)
        variableBundle.addVariable(3, adapter)
        variableBundle.addVariable(35, deviceCountLiveData)
        return variableBundle
    }

    override fun initView(savedInstanceState: Bundle?) {
        window.statusBarColor = app.util.ext.getColor(color.colorWindowBackground)
        // Missing extras leave videoId at 0 and the strings empty. An empty videoUrl is still sent
        // to the device.
        intent?.let {
            videoId = it.getIntExtra("videoId", 0)
            videoTitle = it.getStringExtra("videoName").orEmpty()
            videoUrl = it.getStringExtra("videoUrl").orEmpty()
            subtitleName = it.getStringExtra("subName").orEmpty()
            subtitleUrl = it.getStringExtra("subUrl").orEmpty()
        }
        EventTracker.trackInPage("cast", mapOf("video_id" to videoId))
        with(DeviceDiscovery) {
            DiscoveryManager.init(MainApplication.instance)
            DiscoveryManager.getInstance().registerDefaultDeviceTypes()
            DiscoveryManager.getInstance().addListener(discoveryListener)

            DiscoveryManager.getInstance()
                .start()

            devices.observe(this@CastActivity) { devices ->
                adapter.submitList(devices?.toList())
            }
        }
    }

    /**
     * One listener is shared by every launch, so connectedDevice in its events is whichever device
     * was tapped last.
     */
    private val launchListener = object : MediaPlayer.LaunchListener {
        override fun onError(error: ServiceCommandError) {
            LogUtils.e("Play media failure: ${error.code} ${error.localizedMessage}")
            ToastUtil.showToastOnMain("Cast failed, please try another casting method", 1)
            // Clearing the selection lets the user try another device from the same list.
            adapter.selectedDevice = null
            adapter.submitList(adapter.currentList)
            EventTracker.trackCast(
                "native",
                "fail",
                videoId,
                videoTitle,
                videoUrl,
                error.localizedMessage,
                connectedDevice?.toString()
            )
        }

        override fun onSuccess(mediaLaunch: MediaPlayer.MediaLaunchObject) {
            EventTracker.trackCast(
                "native",
                "success",
                videoId,
                videoTitle,
                videoUrl,
                deviceInfo = connectedDevice?.toString()
            )
            // On success the row is marked as casting, and the cast count is incremented. Only
            // this path increments it; failed launches do not.
            adapter.isSelected = true
            adapter.submitList(adapter.currentList)
            AppPreferences.incrementCastCount()
        }

    }

    fun refreshDevice() {
        DeviceDiscovery.run {
            // The count LiveData is set to 0 right away only when nothing is listed. After the
            // 5-second timeout, 1 is posted if the list is still empty. Both values feed the data
            // binding through variable 35.
            if (devices.value.isNullOrEmpty()) {
                deviceCountLiveData.value = 0
            }
            // The earlier timeout is cancelled so that an older refresh cannot post 1 once a new
            // scan has begun.
            refreshJob?.cancel()
            DiscoveryManager.getInstance().stop()
            DiscoveryManager.getInstance().start()

            val icon = binding?.iconImage
            // The running rotation is cancelled before a new three-turn spin is started, which
            // takes 4 seconds at constant speed.
            icon?.animate()?.let { animator ->
                animator.cancel()
                animator.rotationBy(360f * 3).setDuration(4000L)
                    .setInterpolator(LinearInterpolator()).start()
            }
            refreshJob = lifecycleScope.launch {
                delay(5_000)
                if (devices.value.isNullOrEmpty()) {
                    deviceCountLiveData.postIfChanged(1)
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Discovery is stopped, this screen's listener removed and the manager destroyed, in that
        // order. After that, the shared device list is emptied when it is mutable, so stale
        // devices are not left in it.
        DeviceDiscovery.run {
            DiscoveryManager.getInstance().stop()
            DiscoveryManager.getInstance().removeListener(discoveryListener)
            DiscoveryManager.destroy()
            (devices.value as? MutableList)?.clear()
        }
    }

    companion object {
        /**
         * Does nothing when intent is null. Otherwise it starts the activity with the given
         * options.
         */
        private fun startActivitySafely(context: Context, intent: Intent?, options: Bundle?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/core/content/ContextCompat;->startActivity(Landroid/content/Context;Landroid/content/Intent;Landroid/os/Bundle;)V")
            if (intent == null) {
                return
            }
            ContextCompat.startActivity(context, intent, options)
        }
    }
}
