package app.video2

import androidx.paging.PagingData
import app.cast.SubjectActivity
import kotlinx.coroutines.flow.FlowCollector

class TopicVideosCollector<T : Any>(private val owner: SubjectActivity) : FlowCollector<PagingData<T>> {

    override suspend fun emit(value: PagingData<T>) {
        // submitData suspends until the next PagingData replaces this one.
        owner.adapter.submitData(value)
    }
}
