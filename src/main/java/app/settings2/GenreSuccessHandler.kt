/*
 * Stores a fetched genre list in listLive and AppPreferences and marks it fresh; a null list
 * changes nothing.
 */
package app.settings2

import adv.Episode
import request.CacheState

class GenreSuccessHandler(private val viewModel: UserViewModel) : (List<Episode>?) -> Unit {
    override fun invoke(list: List<Episode>?) {
        if (list != null) {
            viewModel.listLive.value = list
            AppPreferences setGenres list
            viewModel.genreThrottle = CacheState.Success()
        }
    }
}
