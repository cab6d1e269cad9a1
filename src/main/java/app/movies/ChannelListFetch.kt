/*
 * Suspending request block that fetches the channel list from the shared RemoteRepository
 * instance.
 */
package app.movies

import adv.MediaItem
import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse

class ChannelListFetch : suspend () -> ApiResponse<List<MediaItem>> {

    override suspend fun invoke() = RemoteRepository.instance.getChannels()
}
