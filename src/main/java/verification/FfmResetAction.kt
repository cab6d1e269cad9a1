/*
 * Starts the DetailActivity view model's countdown once the code request succeeds, ignoring the
 * result.
 */
package verification

import ui.screens.DetailActivity

class FfmResetAction(private val screen: DetailActivity) :
    (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val viewModel = screen.viewModel
        viewModel.startCountdown()
    }
}
