/*
 * Offers a fetched notice to dialogLive for display.
 */
package app.settings2

import adv.Notice

class DialogSuccessHandler(private val viewModel: UserViewModel) : (Notice?) -> Unit {
    override fun invoke(fia: Notice?) {
        // Skips a null notice and the popup id the user chose not to see again.
        if (fia != null && fia.id != AppPreferences.discardInmailId) {
            viewModel.dialogLive.value = fia
        }

        viewModel.dialogNeeded = false
    }
}
