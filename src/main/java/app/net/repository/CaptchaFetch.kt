/*
 * Blocking captcha request that returns null on any failure and shows the mapped error as a toast.
 */
package app.net.repository

import app.binding3.ToastUtil
import okhttp3.ResponseBody
import retrofit2.Response

fun captchaFetch(): Response<ResponseBody>? =
    try {
        // execute() runs on the calling thread, so callers must be off the main thread.
        Repository.service.getCaptcha().execute()
    } catch (e: Throwable) {
        ToastUtil.showToastOnMain(Repository.instance.mapException(e).getLocalizedMessage(), 0)
        null
    }
