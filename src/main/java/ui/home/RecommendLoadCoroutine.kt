/*
 * Loads the notice image through the shared ImageLoader and, only if a drawable comes back, shows
 * an ItemPresenter with it. As a suspend function type, an instance can be handed straight to a
 * coroutine launcher.
 */
package ui.home

import adv.Notice
import androidx.lifecycle.lifecycleScope
import app.binding3.ImageLoader
import app.dialog2.ItemPresenter
import app.main.MainApplication
import app.settings2.UserViewModel
import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope

internal class RecommendLoadCoroutine(
    private val recommend: Notice,
    private val lifecycleOwner: HomeFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ImageLoader.loader.execute(
            ImageRequest.Builder(MainApplication.instance)
                .data(recommend.imgUrl).build()
        ).drawable?.let {
            // The load can end while the fragment is paused, so showing waits until it is resumed.
            lifecycleOwner.lifecycleScope.launchWhenResumed {
                // show_type 为 "2" 或 "3" 时不弹出推荐
                val showType = UserViewModel.sharedInstance.headersLive.value?.get("show_type")
                if (showType != "2" && showType != "3")
                    ItemPresenter(recommend, it).show(lifecycleOwner)
            }
        }
    }
}
