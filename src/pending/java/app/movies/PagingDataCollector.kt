package app.movies

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将分页数据提交给演员列表的适配器
 * @property actorModel VideoDetailViewModel
 * @constructor
 */
class PagingDataCollector<T : Any>(private val actorModel: VideoDetailViewModel) : FlowCollector<PagingData<T>> {
    override suspend fun emit(value: PagingData<T>) {
        // submitData suspends until this PagingData is replaced by a newer one or collection is
        // cancelled.
        actorModel.pagingAdapter.submitData(value)
    }
}
