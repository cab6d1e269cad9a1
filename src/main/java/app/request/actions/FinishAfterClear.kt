/*
 * Hides the loading indicator and then closes the settings activity.
 */
package app.request.actions

import app.settings.SettingsActivity

class FinishAfterClear(private val activity: SettingsActivity) : Function0<Unit> {
    override fun invoke() {
        activity.dismissLoading()
        activity.finish()
    }

}
