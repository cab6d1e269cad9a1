/*
 * Passes each emitted page of movies to the view model's movieAdapter, so collecting a paging flow
 * with this feeds that list.
 */
package app.movies

import adv.Movie
import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将分页数据提交给演员作品列表的适配器
 * @property actorModel VideoDetailViewModel
 * @constructor
 */
class PagingDataCollector(private val actorModel: VideoDetailViewModel) : FlowCollector<PagingData<Movie>> {
    override suspend fun emit(value: PagingData<Movie>) {
        actorModel.movieAdapter.submitData(value)
    }
}
