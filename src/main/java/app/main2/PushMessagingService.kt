/*
 * Handles Firebase Cloud Messaging callbacks: incoming push data, dropped messages, token
 * refreshes and send results. handleIntent sees each incoming intent's extras, logs a "receive"
 * event, and acts on msg_type: 1 refreshes the user's info, and 200 replaces the API base URL and
 * rebuilds the remote service. onMessageReceived turns a notification payload into a system
 * notification that opens RouterActivity with the data pairs as extras, but only while
 * loginStatusLive is true. onNewToken passes a new token to Singular, to PushTokenManager's
 * LiveData and to its upload step.
 */
package app.main2

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import app.main.MainApplication
import app.media.NotificationHelper
import app.media.showVideoNotification
import app.net.repository.RemoteRepository
import app.settings2.AppPreferences
import app.settings2.EventTracker
import app.settings2.PushTokenManager
import app.settings2.UserViewModel
import app.util.ext.postIfChanged
import com.apkfuns.logutils.LogUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.fenvatra.R
import com.singular.sdk.Singular
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PushMessagingService : FirebaseMessagingService() {

    /**
     * 处理推送消息的入口
     */
    override fun handleIntent(intent: Intent?) {
        // The superclass runs first, so normal FCM delivery (including onMessageReceived) is
        // unaffected; the msg_type handling below is extra work on the same intent.
        super.handleIntent(intent)
        LogUtils.i("handleIntent intent = $intent\nintent extras = ${intent!!.extras}")
        with(intent) {
            val extras = intent.extras ?: return
            EventTracker.trackFirebaseMessage("receive", extras)
            // msg_type may arrive as a string or an int: "200" parses to 200, and an absent or
            // non-numeric string falls back to getInt, which gives -1 so no branch runs.
            val msgType = extras.getString("msg_type")?.toIntOrNull() ?: extras.getInt("msg_type", -1)
            when (msgType) {
                1 -> UserViewModel.sharedInstance.refreshUserInfo(null)
                200 -> {
                    // Only a value starting with "http" is kept; any other value, or no "url"
                    // extra, clears apiUrl to null.
                    with(extras.getString("url")?.takeIf { it.startsWith("http") }) {
                        if (this != null) AppPreferences.apiUrl = this
                        else AppPreferences.apiUrl = null
                    }
                    // Runs after apiUrl is written, for both the kept and the cleared case.
                    RemoteRepository.service = RemoteRepository.serviceRefresh()
                }
            }
        }
    }
    /**
     * 推送消息被删除
     */
    override fun onDeletedMessages() {
        LogUtils.i("onDeletedMessages")
        EventTracker.trackFirebaseMessage("remove", null)
    }
    /**
     * 接收流程
     */
    override fun onMessageReceived(message: RemoteMessage) {
        LogUtils.i("onMessageReceived,message = $message\nmessage notification = ${message.notification}\nmessage data = ${message.data}\nmessage type = ${message.messageType}")
        // A null or false login status drops the message, so no notification is built.
        if (UserViewModel.sharedInstance.loginStatusLive.value != true) return
        message.notification?.let {
            val data = message.data
            val application = MainApplication.instance
            // The counter's value before this notification's own increment is used as the
            // PendingIntent request code.
            val requestCode = NotificationHelper.notificationCounter
            val intent = Intent(MainApplication.instance, RouterActivity::class.java)
            // Every data pair becomes a string extra, which RouterActivity later reads as openType
            // and openValue.
            for ((key, value) in data) {
                intent.putExtra(key, value)
            }
            val activity = PendingIntent.getActivity(
                application, requestCode, intent,
                if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            )
            val title = it.title
            val body = it.body
            val imageUrl = it.imageUrl?.toString()
            val uri = if (imageUrl != null) Uri.parse(imageUrl) else null
            val image = uri?.toString()
            val builder = NotificationCompat.Builder(MainApplication.instance, NotificationHelper.CHANNEL_ID)
                .setContentTitle(title).setContentText(body).setAutoCancel(true)
                .setSmallIcon(R.drawable.img_notification)
            if (activity != null) {
                builder.setContentIntent(activity)
            }
            // 有图片时异步加载后再发通知
            if (!image.isNullOrBlank()) {
                GlobalScope.launch { showVideoNotification(image, builder) }
            } else {
                // The id is the pre-incremented counter, so the next message gets a new id and
                // request code.
                NotificationHelper.manager.notify(++NotificationHelper.notificationCounter, builder.build())
            }
        }
    }
    /**
     * Token更新
     */
    override fun onNewToken(token: String) {
        // The token goes to Singular, is posted to pushTokenLiveData only when it differs from the
        // held value, and then uploadPushToken runs.
        Singular.setFCMDeviceToken(token)
        PushTokenManager.pushTokenLiveData.postIfChanged(token)
        PushTokenManager.uploadPushToken()
        LogUtils.i("onNewToken token = $token")
    }

    override fun onMessageSent(msgId: String) {
        LogUtils.i("onMessageSent msgId = $msgId")
    }

    override fun onSendError(msgId: String, exception: Exception) {
        LogUtils.i("onSendError\nmsgId = $msgId\nexception = $exception")
    }
}
