/*
 * Pairs a loaded MaxAd with its native view, creation time and show count.
 */
package ad

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView

data class NativeAdBean(
    var adInfo: MaxAd,
    val view: MaxNativeAdView,
    val createTime: Long = System.currentTimeMillis(),
    var showCount: Int = 0
) {
    // 展示次数减去由创建时间拼成的小数 0.<createTime>
    val showCountAdjustedTime: Double
        get() {
            // E.g. createTime 1700 gives 0.1700, so showCount 2 yields 1.83.
            val suffix = "0.$createTime".toDoubleOrNull() ?: 0.0
            return showCount.toDouble() - suffix
        }
}
