/*
 * Starts the get-code request through launchRequestOnIO. It runs ffaGetCode with the clicked code,
 * and FfaResetLauncher installs the success callback.
 */
package verification

import request.launchRequestOnIO
import ui.screens.ScreenHost

class FfaGetCodeClick(private val screen: ScreenHost) :
    (String) -> Unit {
    override fun invoke(code: String) {
        launchRequestOnIO(
            screen.viewModel,
            { ffaGetCode(screen, code) },
            FfaResetLauncher(screen)
        )
    }
}
