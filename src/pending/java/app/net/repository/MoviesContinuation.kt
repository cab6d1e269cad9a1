package app.net.repository

/**
 * Argument order must match service.getMovies; only tag may be null.
 */
suspend fun getMovies(
    tag: Int?,
    keyword: String,
    orderBy: String,
    mosaic: String,
    lang: String,
    year: String,
    index: Int,
    size: Int
) = RemoteRepository.service.getMovies(
    tag,
    keyword,
    orderBy,
    mosaic,
    lang,
    year,
    index,
    size
)
