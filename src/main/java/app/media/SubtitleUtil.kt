/*
 * Provides static helpers for the player: finding a subtitle file name in a folder, and formatting
 * milliseconds as hh:mm:ss.
 */
package app.media

import java.io.File

object SubtitleUtil {
    // 在指定目录中查找字幕文件
    @JvmStatic
    fun findSubtitleFile(collectionPath: File, fileTitle: String): String {
        // 判断目录是否存在
        if (!collectionPath.exists()) {
            return ""
        }

        // 遍历目录下的所有文件
        for (file in collectionPath.listFiles() ?: return "") {
            if (file.isFile) {
                // 检查文件扩展名是否为字幕格式
                if (file.name.endsWith(".srt", true) ||
                    file.name.endsWith(".vtt", true) ||
                    file.name.endsWith(".ass", true)
                ) {
                    return file.name // 返回字幕文件名
                }
            }
        }

        return "" // 未找到字幕文件
    }

    // 将毫秒时间格式化为 hh:mm:ss 格式
    @JvmStatic
    fun formatTime(millis: Long): String {
        // Sub-second remainder is dropped. Example: 3725999 ms gives 3725 s, then 1 h, 125 % 3600
        // / 60 = 2 min, 3725 % 60 = 5 s, so the result is "01:02:05".
        val l = millis / 1000

        // 计算小时部分
        val hours = l / 3600
        // Hours do not wrap at 24, so 100 hours prints as "100".
        val h = (if (hours < 10) "0$hours" else "$hours")

        // 计算分钟部分
        val minutes = (l % 3600) / 60
        val m = (if (minutes < 10) "0$minutes" else "$minutes")

        // 计算秒部分
        val seconds = l % 60
        val s = (if (seconds < 10) "0$seconds" else "$seconds")

        return "$h:$m:$s" // 返回格式化后的时间字符串
    }
}
