/*
 * Starts the view model's countdown after the code request succeeds and ignores the result.
 */
package verification

import ui.screens.ScreenHost

class FfaResetAction(private val screen: ScreenHost) :
    (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val viewModel = screen.viewModel
        viewModel.startCountdown()
    }
}
