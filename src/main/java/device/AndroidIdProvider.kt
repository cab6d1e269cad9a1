package device

import android.annotation.SuppressLint
import android.provider.Settings
import com.norvonor.base.BaseApplication

object AndroidIdProvider {

    /** The device's Settings.Secure.ANDROID_ID, read once; empty when the device has none. */
    @get:SuppressLint("HardwareIds")
    val androidId: String by lazy {
        Settings.Secure.getString(BaseApplication.INSTANCE.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
