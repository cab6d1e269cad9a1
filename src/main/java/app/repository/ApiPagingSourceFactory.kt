/*
 * Hands out a new ApiPagingSource on each call, because a PagingSource cannot be reused after it
 * is invalidated; all of them share the same fetch, transform, page size and RemoteRepository
 * error mapper.
 */
package app.repository

import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse

class ApiPagingSourceFactory(
    private val fetchPage: suspend (page: Int, pageSize: Int) -> ApiResponse<List<Any>>,
    private val transform: (List<Any>?, page: Int) -> List<Any>,
    private val pageSize: Int
) : () -> ApiPagingSource {

    private val errorMapper: BaseRepository = RemoteRepository.instance

    override fun invoke(): ApiPagingSource {
        return ApiPagingSource(fetchPage, transform, pageSize, errorMapper)
    }
}
