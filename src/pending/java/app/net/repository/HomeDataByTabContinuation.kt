package app.net.repository

/**
 * Page is forwarded as given, so callers choose the first page number.
 */
suspend fun HomeRepository.getHomeDataByTab(tabId:Int, page:Int) = ApiClient.service.getMain(tabId, page)
