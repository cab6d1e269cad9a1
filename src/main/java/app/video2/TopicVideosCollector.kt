/*
 * Forwards each PagingData emitted to it into the subject screen's paging adapter through
 * submitData.
 */
package app.video2

import adv.Movie
import androidx.paging.PagingData
import app.cast.SubjectActivity
import kotlinx.coroutines.flow.FlowCollector

class TopicVideosCollector(private val owner: SubjectActivity) : FlowCollector<PagingData<Movie>> {

    override suspend fun emit(value: PagingData<Movie>) {
        owner.pagingAdapter.submitData(value)
    }
}
