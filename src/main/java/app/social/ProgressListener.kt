package app.social

import com.facebook.GraphRequest

// 定义进度监听接口
interface ProgressListener {
    // 设置当前处理的GraphRequest
    fun setCurrentRequest(request: GraphRequest?)
}
