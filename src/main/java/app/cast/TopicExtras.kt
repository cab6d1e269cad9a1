package app.cast

import android.os.Bundle

/**
 * Writes the topic id under "topicId", the key SubjectActivity.initView reads.
 */
class TopicExtras(private val topicId: Int) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putInt("topicId", topicId)
    }
}
