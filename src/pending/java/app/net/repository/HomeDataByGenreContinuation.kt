package app.net.repository

/**
 * Hands the genre id to getColumnData unchanged, with no caching.
 */
suspend fun HomeRepository.getHomeDataByGenre(genreId:Int)= ApiClient.service.getColumnData(genreId)
