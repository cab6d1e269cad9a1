/*
 * Loads the device id on the IO dispatcher and stores it in preferences. It passes the id to
 * setUserId2 only when isLogin is true.
 */
package app.ui.click

import app.settings2.AppPreferences
import app.settings2.UserViewModel
import app.settings2.loadDeviceId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun initDeviceId() {
    val deviceId = withContext(Dispatchers.IO) { loadDeviceId() }
    AppPreferences.deviceId = deviceId
    UserViewModel.sharedInstance.takeIf { it.isLogin.value == true }?.setUserId2(deviceId)
}
