/*
 * Suspend function object that loads cast authors for the stored integer.
 */
package app.net.repository

import adv.Author
import com.norvonor.net.entity.ApiResponse

class ActorListQuery(private val p0: Int) : suspend () -> ApiResponse<List<Author>> {
    override suspend fun invoke() = Repository.service.getVideoCasts(p0)
}
