/*
 * Error callback for video detail: ignores code, exception and message, toasts a fixed string
 * resource, and posts true to errorLiveData.
 */
package app.movies

import app.binding3.ToastUtil
import app.main.MainApplication
import com.b.R

class ErrorToastHandler(
    private val viewModel: VideoDetailViewModel
) : (Int?, Throwable?, String?) -> Unit {

    override fun invoke(code: Int?, exception: Throwable?, message: String?) {
        val context = MainApplication.instance
        ToastUtil.showToastOnMain(context.getString(R.string.video_load_system), 0)
        // postValue allows calling off the main thread.
        viewModel.errorLiveData.postValue(true)
    }
}
