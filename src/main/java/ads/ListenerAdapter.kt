/*
 * Implements several unrelated callback interfaces in one class, and each method casts the
 * constructor's owner to the type it needs before forwarding to it. An instance works only for the
 * callbacks that match its owner, and any other callback throws ClassCastException. AdmobUtil
 * passes itself, so onNativeAdLoaded builds a vertical native ad view, serves the oldest waiter,
 * pools the view and keeps loading while waiters remain. onComplete cancels the owning
 * ScheduledFuture without interrupting a running task.
 */
package ads

import android.os.Message
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.binding2.BottomTabLayout1Binding
import app.binding2.NativeAdBaseBinding
import app.main.FHD
import com.apkfuns.logutils.LogUtils
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager
import com.connectsdk.service.webos.lgcast.common.utils.HandlerThreadEx
import com.connectsdk.service.webos.lgcast.common.utils.TimerUtil
import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringService
import com.connectsdk.service.webos.lgcast.screenmirroring.uibc.UibcAppEventDispatcher
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.ui.MainActivity
import java.util.concurrent.ScheduledFuture
import mirroring.MirroringCallback

class ListenerAdapter(private val owner: Any) :
    NativeAd.OnNativeAdLoadedListener,
    ProgressiveMediaExtractor.Factory,
    TimerUtil.TimerListener,
    MirroringCallback,
    HandlerThreadEx.HandlerCallback,
    OnCompleteListener<Any?>,
    OnApplyWindowInsetsListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        val admobUtil = owner as AdmobUtil;
        LogUtils.d("Vertical forNativeAd")
        // The view is inflated without a parent, so the waiter that receives it decides where it
        // is attached.
        val binding = NativeAdBaseBinding.inflate(LayoutInflater.from(FHD.INSTANCE))
        val adView = binding.root as NativeAdView
        val headlineView = binding.bodyView;
        adView.headlineView = headlineView
        adView.mediaView = binding.mediaView;
        adView.bodyView = binding.titleView;

        headlineView.text = ad.headline

        ad.mediaContent?.let {
            binding.mediaView.mediaContent = it
        }

        if (ad.body == null) {
            binding.titleView.visibility = View.GONE
        } else {
            binding.titleView.text = ad.body
            binding.titleView.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(ad)
        // 检查是否有等待的回调函数
        val iterator = admobUtil.verticalLoadCallbacks.iterator()
        // LinkedHashSet iterates in insertion order, so the oldest waiter gets this view and is
        // removed, while the others wait for later loads.
        if (iterator.hasNext()) {
            iterator.next().invoke(binding.root)
            iterator.remove()
        }
        // The view is pooled whether or not a waiter took it.
        admobUtil.verticalNativeAds.add(binding.root as NativeAdView)

        // 如果还有等待的回调，继续加载下一个广告
        if (admobUtil.verticalLoadCallbacks.isNotEmpty()) {
            // Each load serves one waiter, so three waiters lead to three loads that run one after
            // another, chained from here.
            admobUtil.loadVerticalNativeAd()
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val host = owner as MainActivity
        (host.binding as BottomTabLayout1Binding?)?.let {
            // Nothing happens if the binding or its navigationBar is null.
            it.navigationBar?.let {
                // The bar's bottom padding becomes the system bars' bottom inset, the other sides
                // keep their padding, and the insets are returned unconsumed.
                val height = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, height)
            }
        }
        return insets
    }

    override fun onEvent() {
        MirroringService.d(owner as MirroringService)
    }

    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor {
        // Each call wraps the owner's ExtractorsFactory in a new adapter.
        return BundledExtractorsAdapter(owner as ExtractorsFactory);
    }

    override fun handleMessage(msg: Message) {
        UibcAppEventDispatcher.a(owner as UibcAppEventDispatcher, msg);
    }

    override fun onComplete(task: Task<Any?>) {
        (owner as ScheduledFuture<*>).cancel(false)
    }

    override fun onTime() {
        ConnectionManager.m(owner as ConnectionManager)
    }

    // BinarySearchSeeker.SeekTimestampConverter is protected in ExoPlayer, so this cannot declare
    // it; the method keeps that interface's shape.
    fun timeUsToTargetTime(positionUs: Long): Long {
        // The FLAC sample number for positionUs is returned as the target time.
        return (owner as FlacStreamMetadata).getSampleNumber(positionUs)
    }
}
