package app.observers

import androidx.lifecycle.Observer
import app.main2.RouterActivity
import app.main3.MainActivity
import app.movies.ResendCodeViewModel
import app.util.ext.getString2
import com.b.R
import ui.home.HomeListFragment

/**
 * Observer shared by several owners; kind picks the owner, and the target must be of that kind's
 * type.
 */
class StatusObserver(private val target: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            // Network state on the launcher, as long as no screen has been opened yet: the init
            // config is loaded once the connection is up; without one the error text and the retry
            // button show.
            2 -> (target as RouterActivity).apply {
                if (launchedFlag == null) {
                    if (value == true) {
                        loadInitConfig()
                    } else {
                        showError(getString2(R.string.video_load_net), true)
                    }
                }
            }
            // VIP state on a B-side home tab: the rows carry non-VIP-only items (ads, "more"), so
            // once the state differs from the one seen at the last load the tab reloads.
            3 -> (target as HomeListFragment).apply {
                if (cachedLogin != null && cachedLogin != value) {
                    cachedLogin = value as Boolean?
                    refresh(true)
                }
            }
            // Whether the short-video tab is offered: its bottom navigation item is shown or
            // hidden.
            4 -> (target as MainActivity).apply {
                binding?.navigationView?.menu?.findItem(R.id.video)?.isVisible = value == true
            }
            // Change-password form: old, new and confirmed password all need at least 6
            // characters (trimmed) before the confirm button is enabled.
            5 -> (target as ResendCodeViewModel).apply {
                phoneValid.value = phoneError.value.orEmpty().trim().length >= 6 &&
                    emailError.value.orEmpty().trim().length >= 6 &&
                    passwordError.value.orEmpty().trim().length >= 6
            }
        }
    }
}
