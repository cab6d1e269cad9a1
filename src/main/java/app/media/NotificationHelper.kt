/*
 * Holds shared notification state: a channel id read from string resources, a counter used for
 * notification ids, and a manager created on first use.
 */
package app.media

import androidx.core.app.NotificationManagerCompat
import app.main.FHD
import app.util.ext.getString2
import com.b.R

object NotificationHelper {

    @JvmField
    val CHANNEL_ID: String = getString2(R.string.default_notification_channel_id)

    // 通知ID计数器，每发送一条通知递增
    @JvmField
    var notificationCounter = 0

    /**
     * Created on first access, so FHD.INSTANCE must be ready by then.
     */
    val manager: NotificationManagerCompat
            by lazy { NotificationManagerCompat.from(FHD.INSTANCE) }

}
