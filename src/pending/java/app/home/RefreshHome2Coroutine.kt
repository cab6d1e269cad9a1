package app.home

import app.net.repository.RemoteRepository

suspend fun refreshHome2(viewModel: HomeViewModel): Any? {
    val limit = viewModel.getItemLimit()
    // The limit is read at call time, so a VIP change applies on the next refresh.
    return RemoteRepository.fetchPage("Movie", 0, limit, 125)
}
