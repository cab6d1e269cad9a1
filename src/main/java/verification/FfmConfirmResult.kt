/*
 * A non-null result shows a success toast and closes the screen without setting a result code. A
 * null result does nothing.
 */
package verification

import app.binding3.ToastUtil
import com.norvonor.R
import ui.screens.DetailActivity

class FfmConfirmResult(private val screen: DetailActivity) :
    (Any?) -> Unit {
    override fun invoke(result: Any?) {
        result?.let {
            ToastUtil.showShortRes(R.string.success)
            screen.finish()
        }
    }
}
