/*
 * Requests device VIP info for the device id read from AppPreferences.
 */
package app.net.repository

import app.settings2.AppPreferences

suspend fun RemoteRepository.getDeviceVipInfo() = service.getDeviceInfo(AppPreferences.getDeviceId2())
