/*
 * Watches the most recently watched entry from the download DAO. When the history tip is enabled,
 * it stores that entry on the fragment and builds an HTML resume message into hotTextLiveData.
 * Each emission runs ShowRecordSwitchMessage, and collectLatest cancels a handler still running
 * when a newer entry arrives. The call stays suspended for as long as the flow keeps emitting.
 */
package ui.home

import adv.Movie
import android.os.Build
import android.text.Html
import app.main.MainApplication
import com.b.R
import com.common.database.AppDatabase
import app.settings2.AppPreferences
import app.media.SubtitleUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * 加载当前浏览历史
 */
class ShowRecordCoroutine(
    private val viewModel: HomeListFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AppDatabase.instance.downloadDao().observeLastWatched()
            .collectLatest(
                ShowRecordSwitchMessage(viewModel)
            )
    }

    /**
     * 显示浏览历史
     */
    class ShowRecordSwitchMessage(
        private val viewModel: HomeListFragment
    ) : suspend (Movie?) -> Unit {

        override suspend fun invoke(item: Movie?) {
            // With showHistoryTip off, neither movie nor the message changes.
            if (AppPreferences.showHistoryTip) {
                viewModel.movie = item
                // movie is stored even when it is null. The message is built only up to 95 percent
                // watched, rounded down: progress 950 of 1000 gives 95 and shows, while 960 gives
                // 96 and does not. Otherwise hotTextLiveData keeps its previous text.
                if (item != null && (item.progress.toDouble() / item.sumProgress * 100).toInt() <= 95) {
                    // Titles that are not Movie get one-based, two-digit season and episode
                    // numbers, so seasonsTv 0 and episodesTv 11 give S01 E12. Both branches pass
                    // the same arguments, and only the Html.fromHtml overload depends on the SDK
                    // level.
                    viewModel.hotTextLiveData.value =
                        if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(
                            MainApplication.instance.getString(
                                R.string.video_switch_msg,
                                *arrayOf<Any?>(
                                    SubtitleUtil.formatTime(item.progress.toLong()),
                                    if (item.type.equals("Movie")) item.title else item.title + " S" + (if (item.seasonsTv + 1 < 10) "0" + (item.seasonsTv + 1).toString() else (item.seasonsTv + 1).toString()) + " E" + (if (item.episodesTv + 1 < 10) "0" + (item.episodesTv + 1).toString() else (item.episodesTv + 1).toString())
                                )
                            ),
                            Html.FROM_HTML_MODE_COMPACT
                        ) else Html.fromHtml(
                            MainApplication.instance.getString(
                                R.string.video_switch_msg,
                                *arrayOf<Any?>(
                                    SubtitleUtil.formatTime(item.progress.toLong()),
                                    if (item.type.equals("Movie")) item.title else item.title + " S" + (if (item.seasonsTv + 1 < 10) "0" + (item.seasonsTv + 1).toString() else (item.seasonsTv + 1).toString()) + " E" + (if (item.episodesTv + 1 < 10) "0" + (item.episodesTv + 1).toString() else (item.episodesTv + 1).toString())
                                )
                            )
                        )
                }
            }
        }
    }
}
