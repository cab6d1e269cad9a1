/*
 * Points the repository at a closed port and seeds cached genres. It then checks that loadGenre
 * ends in CacheState.Fail while mappedListLive still shows the cached genres grouped by type.
 */
package app.settings2

import adv.Episode
import android.os.Looper
import app.net.repository.Repository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import request.CacheState
import start.AppRunner

@RunWith(AppRunner::class)
class UserViewModelTest {

    @Test
    fun genreLoadShowsTheCachedGenresGroupedAndMarksFailureWhenTheServerIsDown() {
        // Nothing listens on port 9 here, so the request fails at once.
        AppPreferences.apiUrl = "http://127.0.0.1:9"
        Repository.service = Repository.serviceRefresh()
        AppPreferences.genres = listOf(
            Episode(id = 1, name = "Drama", type = "Movie"),
            Episode(id = 2, name = "News", type = "TV"),
            Episode(id = 3, name = "Comedy", type = "Movie")
        )
        val viewModel = UserViewModel.sharedInstance
        // The observer keeps the LiveData active while the test reads its value.
        viewModel.mappedListLive.observeForever { }

        viewModel.loadGenre()
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds and idles the main looper on each pass so that posted work
        // runs.
        while (viewModel.genreThrottle !is CacheState.Fail && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(viewModel.genreThrottle is CacheState.Fail)
        // Each type header (itemType 2) is followed by its genres (itemType 1) in their cached
        // order, so Movie comes with Drama and Comedy.
        assertEquals(
            listOf("Movie" to 2, "Drama" to 1, "Comedy" to 1, "TV" to 2, "News" to 1),
            viewModel.mappedListLive.value!!.map { it.name to it.itemType }
        )
    }
}
