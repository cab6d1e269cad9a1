package observer

import ad.interstitialForegroundObserverAction
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.settings2.UserViewModel
import kotlinx.coroutines.launch

/**
 * Observes the whole process (ProcessLifecycleOwner): each time the app comes to the foreground it
 * tells UserViewModel.refreshLive (the B side's config, notice and VIP refresh) and runs the
 * interstitial foreground action, which decides for itself whether an ad may show.
 */
class AppLifecycleObserver : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        UserViewModel.sharedInstance.refreshLive.value = true
        owner.lifecycleScope.launch(block = interstitialForegroundObserverAction)
    }
}
