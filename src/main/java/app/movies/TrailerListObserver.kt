package app.movies

import adv.Author

/**
 * Copies a non-empty author list into actorList; a null or empty list leaves it unchanged.
 */
class TrailerListObserver(private val actorModel: VideoDetailViewModel) : (List<Author>?) -> Unit {
    override fun invoke(list: List<Author>?) {
        if(!list.isNullOrEmpty()) {
            actorModel.actorList.value = list
        }
    }
}
