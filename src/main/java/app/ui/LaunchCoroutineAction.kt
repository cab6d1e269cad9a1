package app.ui

import adv.VideoSummary
import android.view.View
import app.remote.GetTrailerUrlSuspend
import coroutine.util.CoroutineLauncher
import kotlinx.coroutines.Dispatchers

class LaunchCoroutineAction(private val activity: MovieActivity) : (View, VideoSummary?, Int) -> Unit {

        /**
         * 点击推荐视频时的操作：显示加载中并启动协程获取视频详情
         *
         * @param v     Adapter 传入的 View（未使用）
         * @param video 当前点击的推荐视频数据（可能为空）
         * @param pos   Adapter 中的位置（未使用）
         */
        override fun invoke(v: View, video: VideoSummary?, pos: Int) {
            // The null check comes before showLoading, so a null item never turns the loading
            // state on.
            if (null == video) return  // 如果数据为空，直接返回

            activity.showDefaultLoading()  // 显示加载中状态

            // 启动协程，用于获取推荐视频详情
            CoroutineLauncher.launch(activity, Dispatchers.IO, GetTrailerUrlSuspend(video, activity))
        }
}
