package app.video2

import adv.MediaItem
import app.cast.ChannelListActivity
import request.RequestListener

/**
 * Request setup for the live channel list: a loaded list becomes the screen's channels.
 */
class PlayerStatus(private val owner: ChannelListActivity) : (RequestListener<List<MediaItem>>) -> Unit {
    override fun invoke(listener: RequestListener<List<MediaItem>>) {
        listener.onSuccess = { owner.channels.value = it }
    }
}
