package app.settings2

import adv.FIA

class UserInfoCallback2(private val viewModel: UserViewModel) : (FIA?) -> Unit {
    override fun invoke(fia: FIA?) {
        // An item whose id equals discardInmailId is not shown again.
        if (fia != null && fia.id != AppPreferences.discardInmailId) {
            viewModel.dialogLive.value = fia
        }

        // Cleared for every result, including null.
        viewModel.dialogNeeded = false
    }
}
