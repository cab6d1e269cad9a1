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
        // A null list and an empty list are both treated as a load failure.
        if (seasonList?.data.isNullOrEmpty()) {
            ToastUtil.runOnMain(MainApplication.appInstance.getString(R.string.video_load_system), 0)
            viewModel.loadFailed.postValue(true)
            return
        }
        viewModel.currentEpisode = seasonList

        val subtitleItems = mutableListOf<SubtitleItem>()

        // Item order follows seasonList.data, and each item's list is the season's own episodes
        // list.
        seasonList?.data?.forEach { seasonData ->
            SubtitleItem().apply {
                id = seasonData.seasonId.toString()
                title = seasonData.name
                num = seasonData.number
                list = seasonData.episodes
            }.also { subtitleItems.add(it) }
        }

        // postValue lets this run off the main thread.
        viewModel.subtitleItems.postValue(subtitleItems)
    }
}
