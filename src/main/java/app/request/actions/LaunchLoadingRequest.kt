/*
 * Configures a request listener whose success shows a Success toast through showToastOnMain and
 * closes the activity; no error handler is set here.
 */
package app.request.actions

import app.binding3.ToastUtil
import app.settings.UpdatePasswordActivity

class LaunchLoadingRequest(private val activity: UpdatePasswordActivity) : Function1<request.RequestListener<Any?>, kotlin.Unit> {
    override fun invoke(r: request.RequestListener<Any?>) {
        r.apply {
            onSuccess = {
                ToastUtil.showToastOnMain("Success", 0)
                activity.finish()
            }
        }
    }
}
