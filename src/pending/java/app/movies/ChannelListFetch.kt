package app.movies

import app.net.repository.RemoteRepository

class ChannelListFetch {

    /**
     * Delegates to the shared repository instance and keeps no state of its own.
     */
    suspend operator fun invoke() = RemoteRepository.instance.getChannels()
}
