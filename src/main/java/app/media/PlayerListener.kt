package app.media

// 定义播放器事件监听器接口
interface PlayerListener {
    // 播放器准备完成事件回调
    fun onPrepared()
    // 播放器事件回调，接收可变参数
    fun onEvent(vararg args: Any)
    // 播放器错误回调，接收可变参数
    fun onError(vararg args: Any)
    // 播放进度回调，接收当前进度和总进度
    fun onProgress(progress: Long, total: Long)
}
