package app.net.repository

/**
 * Takes no arguments; every call goes to getColumns on the service.
 */
suspend fun HomeRepository.getHomeTabs()= ApiClient.service.getColumns()
