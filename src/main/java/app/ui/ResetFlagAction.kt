/*
 * Callback that clears the activity's loading flag when it is invoked.
 */
package app.ui

class ResetFlagAction(private val activity: MovieActivity) : () -> Unit {
    override fun invoke() {
        // 将加载标志重置为 false，隐藏加载中状态
        activity.loading.value = false
    }
}
