package ads

import com.apkfuns.logutils.LogUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class VerticalNativeAdListener(private val owner: AdmobUtil) : AdListener() {
    /**
     * isLoadingHorizontal is cleared on success and failure alike. Failures are only logged, never
     * retried.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Handle the failure by logging, altering the UI, and so on.
        owner.isLoadingHorizontal = false
        val error =
            "domain: ${adError.domain}, code: ${adError.code}, " + "message: ${adError.message}"
        LogUtils.e(error)
    }

    override fun onAdLoaded() {
        owner.isLoadingHorizontal = false
    }
}
