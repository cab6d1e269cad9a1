package app.video2

import adv.Banner2
import app.cast.SubjectActivity

class TopicLiveDataSetter(private val owner: SubjectActivity) : (Banner2?) -> Unit {

    override fun invoke(banner: Banner2?) {
        // Null banners are ignored, so currentTopic keeps its previous value.
        if (banner != null) {
            owner.currentTopic.value = banner
        }
    }
}
