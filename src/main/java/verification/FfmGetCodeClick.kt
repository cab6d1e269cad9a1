/*
 * Starts the DetailActivity code request through launchRequestOnIO. It runs ffmGetCode with the
 * clicked code, and FfmResetLauncher installs the success callback.
 */
package verification

import request.launchRequestOnIO
import ui.screens.DetailActivity

class FfmGetCodeClick(private val screen: DetailActivity) :
    (String) -> Unit {
    override fun invoke(code: String) {
        launchRequestOnIO(
            screen.viewModel,
            { ffmGetCode(screen, code) },
            FfmResetLauncher(screen)
        )
    }
}
