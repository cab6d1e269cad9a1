/*
 * Turns a season list response into SubtitleItem tabs for video detail, storing the response as
 * currentEpisode.
 */
package app.movies

import adv.SeasonList
import adv.SubtitleItem
import app.binding3.ToastUtil
import app.main.MainApplication
import com.b.R

class SeasonListConverter(
    private val viewModel: VideoDetailViewModel
) : (SeasonList?) -> Unit {

    override fun invoke(seasonList: SeasonList?) {
        // A null response or empty data is treated as failure: toast, errorLiveData, and
        // currentEpisode and tabList stay unchanged.
        if (seasonList?.data.isNullOrEmpty()) {
            ToastUtil.showToastOnMain(MainApplication.instance.getString(R.string.video_load_system), 0)
            viewModel.errorLiveData.postValue(true)
            return
        }
        viewModel.currentEpisode = seasonList

        val subtitleItems = mutableListOf<SubtitleItem>()

        seasonList?.data?.forEach { seasonData ->
            SubtitleItem().apply {
                // The tab id is a String, so the season id is converted.
                id = seasonData.id.toString()
                title = seasonData.name
                num = seasonData.num
                list = seasonData.list
            }.also { subtitleItems.add(it) }
        }

        // postValue allows this callback to run off the main thread.
        viewModel.tabList.postValue(subtitleItems)
    }
}
