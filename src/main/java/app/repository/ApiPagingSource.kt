/*
 * Turns a page-numbered suspending fetch into a Paging source whose keys are page numbers starting
 * at 1. Each load fetches a page, converts the items with transform, and works out the next key
 * from the raw item count. Failures are mapped through errorMapper, shown as a toast, logged, and
 * returned as an Error result.
 */
package app.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.binding3.ToastUtil
import com.apkfuns.logutils.LogUtils
import com.norvonor.net.entity.ApiResponse
import java.util.concurrent.CancellationException

class ApiPagingSource(
    private val fetchPage: suspend (page: Int, pageSize: Int) -> ApiResponse<List<Any>>,
    private val transform: (List<Any>?, page: Int) -> List<Any>,
    private val pageSize: Int,
    private val errorMapper: BaseRepository
) : PagingSource<Int, Any>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        val page = params.key ?: 1
        return try {
            val data = fetchPage(page, params.loadSize)
            // The count is taken before transform runs, so a transform that drops items does not
            // end paging early.
            val rawSize = data.data?.size ?: 0
            val convertData = transform(data.data, page)
            val prevKey = if (page <= 1) null else page - 1
            // A load of several pages moves the key forward by that many pages: with pageSize 20
            // and loadSize 60, a full 60-item result from page 1 gives next key 4, while 15 items
            // give null, which ends paging.
            val nextKey =
                if (rawSize >= params.loadSize && rawSize % pageSize == 0) page + rawSize / pageSize else null
            LoadResult.Page(
                data = convertData,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Throwable) {
            // A cancelled load is cancelled, not an error page.
            if (e is CancellationException) throw e
            val error = errorMapper.mapException(e)
            // A mapped error that is itself a cancellation shows no toast, but is still returned
            // as Error.
            if (error !is CancellationException) {
                ToastUtil.showToast(error.localizedMessage)
                LogUtils.e("${error::class.java.name}:${error.localizedMessage}")
            }
            LoadResult.Error(error)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        // A null key makes a refresh start again from page 1.
        return null
    }
}
