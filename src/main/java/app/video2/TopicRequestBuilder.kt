package app.video2

import adv.Banner2
import app.cast.SubjectActivity
import request.RequestListener

class TopicRequestBuilder(private val owner: SubjectActivity) : (RequestListener<Banner2?>) -> Unit {

    override fun invoke(listener: RequestListener<Banner2?>) {
        // Only onSuccess is set here, so a Banner2 result updates owner.currentTopic.
        listener.onSuccess = TopicLiveDataSetter(owner)
    }
}
