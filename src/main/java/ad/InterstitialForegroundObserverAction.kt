package ad

import kotlinx.coroutines.CoroutineScope

// 全屏插页广告观察者回调
val interstitialForegroundObserverAction: suspend CoroutineScope.() -> Unit = {
    AdUtil.showInterstitialAd()
}
