package app.main2

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import app.main.MainApplication
import app.media.NotificationHelper
import app.media.VideoNotificationTask
import app.net.repository.RemoteRepository
import app.settings2.AppPreferences
import app.settings2.EventTracker
import app.settings2.PushTokenManager
import app.settings2.UserViewModel
import app.util.ext.postIfChanged
import app.util.ext.toIntOrNull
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
        super.handleIntent(intent)
        LogUtils.i("handleIntent intent = $intent\nintent extras = ${intent!!.extras}")
        with(intent) {
            val extras = intent.extras ?: return
            EventTracker.trackFirebaseMessage("receive", extras)
            val msgType = extras.getString("msg_type")?.toIntOrNull() ?: extras.getInt("msg_type", -1)
            when (msgType) {
                1 -> UserViewModel.sharedInstance.refreshUserInfo(null)
                200 -> {
                    with(extras.getString("url")?.takeIf { it.startsWith("http") }) {
                        if (this != null) AppPreferences.apiUrl = this
                        else AppPreferences.apiUrl = null
                    }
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
        LogUtils.i("onMessageReceived,message = $message\nmessage notification = ${message.e()}\nmessage data = ${message.data}\nmessage type = ${message.c.getString("message_type")}")
        if (UserViewModel.sharedInstance.loadingLive.value != true) return
        message.e()?.let {
            val data = message.data
            val application = MainApplication.instance
            val requestCode = NotificationHelper.notificationId
            val intent = Intent(MainApplication.instance, RouterActivity::class.java)
            for ((key, value) in data) {
                intent.putExtra(key, value)
            }
            val activity = PendingIntent.getActivity(
                application, requestCode, intent,
                if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            )
            val title = it.a
            val body = it.b
            val imageUrl = it.c
            val uri = if (imageUrl != null) Uri.parse(imageUrl) else null
            val image = uri?.toString()
            val builder = NotificationCompat.Builder(MainApplication.instance, NotificationHelper.channelId)
                .setContentTitle(title).setContentText(body).setAutoCancel(true)
                .setSmallIcon(R.drawable.img_notification)
            if (activity != null) {
                builder.setContentIntent(activity)
            }
            // 有图片时异步加载后再发通知
            if (!image.isNullOrBlank()) {
                GlobalScope.launch(block = VideoNotificationTask(image, builder, null))
            } else {
                NotificationHelper.notificationManager.notify(++NotificationHelper.notificationId, builder.build())
            }
        }
    }
    /**
     * Token更新
     */
    override fun onNewToken(token: String) {
        Singular.setFCMDeviceToken(token)
        PushTokenManager.tokenLive.postIfChanged(token)
        PushTokenManager.syncToken()
        LogUtils.i("onNewToken token = $token")
    }

    override fun onMessageSent(msgId: String) {
        LogUtils.i("onMessageSent msgId = $msgId")
    }

    override fun onSendError(msgId: String, exception: Exception) {
        LogUtils.i("onSendError\nmsgId = $msgId\nexception = $exception")
    }
}
