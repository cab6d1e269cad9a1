package app.net.repository

/**
 * The index is forwarded unchanged to getBannerText.
 */
suspend fun HomeRepository.getHomeHotText(index:Int)= ApiClient.service.getBannerText(index)
