/*
 * Takes a fetched setting and writes its value to the view model and the preferences; a null
 * setting clears both.
 */
package app.settings2

import adv.Setting

class ConfigKeyUpdater(val viewModel: UserViewModel) : (Setting?) -> Unit {
    override fun invoke(setting: Setting?) {
        viewModel.bSearchKey = setting?.value
        AppPreferences.bSearchKey = viewModel.bSearchKey
    }
}
