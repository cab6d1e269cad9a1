package app.net.repository

/**
 * Null filters pass through unchanged, while page and perPage are required.
 */
suspend fun RemoteRepository.getFlowMovies(
    cat: Int?,
    gen: String?,
    reg: String?,
    year: String?,
    sort: String?,
    word: String?,
    page: Int,
    perPage: Int
) = service
    .getMovies(
        cat, gen, reg, year, sort, word, page, perPage
    )
