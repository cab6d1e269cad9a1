/*
 * Holds the fixed, ordered keys of the video player's setting tabs.
 */
package app.media

object PlayerSettingTags {
    // 定义视频播放器设置选项卡的标识数组
    @JvmField
    val tags = arrayOf(
        "speed",
        "def",
        "server",
        "anthology",
        "tv",
        "cc",
        "bt"
    )
}
