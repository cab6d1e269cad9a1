package app.home

import app.net.repository.RemoteRepository

suspend fun refreshHome3(viewModel: HomeViewModel): Any? {
    val limit = viewModel.getItemLimit()
    // The limit is read at call time: 6 for VIP users, 5 for others.
    return RemoteRepository.fetchPage("TV", 0, limit, 125)
}
