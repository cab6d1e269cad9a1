package app.movies

import adv.VideoSummary

class TrailerListObserver(private val actorModel: VideoDetailViewModel) : (List<VideoSummary>?) -> Unit {
    override fun invoke(list: List<VideoSummary>?) {
        // Null or empty lists are ignored, so the last non-empty list stays shown.
        if(!list.isNullOrEmpty()) {
            actorModel.actorListData.value = list
        }
    }
}
