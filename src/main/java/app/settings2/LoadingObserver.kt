package app.settings2

import ad.AdUtil
import androidx.lifecycle.Observer

/**
 * Registered forever by the B main screen on UserViewModel.loginStatusLive (the A/B decision) and
 * removed when it exits.
 * Like AdmobUtil.delayedTask on the A side, any emitted value preloads the interstitial and
 * rewarded ads.
 */
object LoadingObserver : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        AdUtil.loadInterstitialAd()
        AdUtil.loadRewardedAd()
    }
}
