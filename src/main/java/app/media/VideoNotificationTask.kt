/*
 * Loads an image through the shared loader, adds it to a notification the caller has built, then
 * posts that notification under a new id.
 */
package app.media

import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.toBitmap
import app.binding3.ImageLoader
import app.main.FHD
import coil.request.ImageRequest

/**
 * The builder is changed in place. The notification is posted even if no drawable is loaded, just
 * without an image. The counter is incremented before use, so the first id is 1.
 */
suspend fun showVideoNotification(
    imageUrl: String,
    builder: NotificationCompat.Builder
) {
    // 获取全局图片加载器实例
    val loader = ImageLoader.loader
    // 创建图片加载请求并异步加载
    val result = loader.execute(
        ImageRequest.Builder(FHD.INSTANCE).apply {
            data(imageUrl) // 设置图片URL
        }.build()
    )
    // 如果提取到了图片，则设置通知图标和大图样式
    result.drawable?.let { drawable ->
        drawable.toBitmap()?.let { bitmap ->
            // 设置通知大图标
            builder.setLargeIcon(bitmap).setStyle(
                // 设置大图样式
                NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap) // 设置大图
                    .bigLargeIcon(null as android.graphics.Bitmap?) // 隐藏大图标，只显示大图
            )
        }
    }

    // 获取通知管理器并发送通知
    NotificationHelper.manager
        .notify(++NotificationHelper.notificationCounter, builder.build())

}
