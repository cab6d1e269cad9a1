/*
 * Exercises the app's network layer against a BackendServer started fresh for each test. Each
 * request object goes through Repository.executeHttp via the result and data helpers, and the test
 * checks the parsed payload or the ApiState that comes back. UserViewModel.sharedInstance outlives
 * a single test, so setUp resets it to a guest. Tests that log in swap in the returned account
 * with updateUser, and later requests in the same test then carry that account's token.
 */
package app.net.repository

import android.os.Looper
import app.settings2.AppPreferences
import app.settings2.UserViewModel
import adv.UserAccount
import backend.BackendServer
import com.norvonor.net.entity.ApiResponse
import com.norvonor.net.entity.ApiState
import java.net.UnknownHostException
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import start.AppRunner
import start.startBackend

/** The app's repository classes against the backend stand-in, one test per endpoint family. */
@RunWith(AppRunner::class)
class RepositoryTest {

    /**
     * Assigned in setUp; tests also read what the server recorded through it (e-mail codes,
     * feedback, events) and mark orders paid with it.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
        // Each test begins as a guest; the app's statics outlive a test within this class.
        UserViewModel.sharedInstance.updateUser(UserAccount(), 0)
    }

    @After
    fun tearDown() {
        // Stopping it here means each test talks only to the server its own setUp started.
        server.stop()
    }

    /**
     * Runs the suspending request on the test thread with runBlocking and returns the ApiResponse
     * as it is, success or error, for tests that assert on the state or code.
     */
    private fun <T> result(request: suspend () -> ApiResponse<T>) =
        runBlocking { Repository.executeHttp(request) }

    private fun <T> data(request: suspend () -> ApiResponse<T>): T {
        val response = result(request)
        // The code and msg form the failure message, so a rejected request shows what the server
        // answered.
        assertTrue("${response.code} ${response.msg}", response is ApiState.Success)
        // A Success whose data is null fails here with a NullPointerException rather than
        // returning null.
        return response.data!!
    }

    @Test
    fun startUpConfigSendsAFreshDeviceToTheBSide() {
        val config = data(InitConfigCoroutine())
        assertEquals("4", config.s)
        assertEquals(0, config.b)
        assertNotEquals(0, data(CampaignFetch()))
    }

    @Test
    fun homeHasColumnsBannersRowsAndHotText() {
        val columns = data(HomeTabsContinuation())
        assertTrue(columns.isNotEmpty())
        val rows = data(HomeDataByTabContinuation(1, columns[0].id))
        assertTrue(rows.all { it.list.isNotEmpty() })
        assertTrue(data(BannerListFetch(1)).isNotEmpty())
        assertTrue(data(HomeHotTextContinuation(1)).isNotEmpty())
    }

    @Test
    fun moviesFilterByGenreAndTypeAndPage() {
        // The Drama genre of type Movie is picked so its id can be used as the filter.
        val drama = data { RemoteRepository.getGenres() }.first { it.name == "Drama" && it.type == "Movie" }
        assertTrue(data(GetCountriesContinuation()).any { it.code == "US" })
        // The two numbers after the four nulls are the page and a page size of 2, so page 1 must
        // hold exactly 2 movies.
        val page1 = data(MoviesContinuation(drama.id, "Movie", null, null, null, null, 1, 2))
        val page2 = data(MoviesContinuation(drama.id, "Movie", null, null, null, null, 2, 2))
        assertEquals(2, page1.size)
        assertTrue((page1 + page2).all { it.type == "Movie" && it.genres!!.contains("Drama") })
        // An empty intersection of the two pages' ids shows that page 2 moves past page 1 instead
        // of repeating it.
        assertTrue(page1.map { it.movieId }.intersect(page2.map { it.movieId }.toSet()).isEmpty())
    }

    @Test
    fun searchFindsTitlesAndHotListsAreServed() {
        // The query is lower case while the titles hold "Harbor", so every match is checked
        // ignoring case.
        val found = data(SearchPreviewContinuation("harbor"))
        assertTrue(found.isNotEmpty())
        assertTrue(found.all { it.title!!.contains("Harbor", ignoreCase = true) })
        assertTrue(data(SearchHotsContinuation()).movie!!.isNotEmpty())
    }

    @Test
    fun detailHasSeasonsSubtitlesLikesAndCasts() {
        assertEquals("Northwind", data(MovieDataQuery(21)).title)
        val seasons = data(VideoPartContinuation(21)).data!!
        assertTrue(seasons.first().list!!.isNotEmpty())
        val track = data { getMovieCc(21, 1, 1) }.first()
        // The track's subPath is fetched as a raw body and read as a zip whose first entry must be
        // an .srt file.
        val zip = ZipInputStream(runBlocking { Repository.fetchResponseBody(track.subPath) }.byteStream())
        assertTrue(zip.nextEntry!!.name.endsWith(".srt"))
        // The related list for movie 1 must not contain movie 1 itself.
        assertTrue(data(LikeMoviesCoroutine(1)).none { it.movieId == 1 })
        val cast = data(ActorListQuery(1)).first()
        // The first cast member's name drives the actor lookup, whose movies must include movie 1,
        // the movie the actor was listed for.
        assertTrue(data { ActorDataListFetch(cast.name!!)(1, 20) }.any { it.movieId == 1 })
    }

    @Test
    fun randomTrailersLeaveOutTheSeenOnesAndTrailersFollowTheirVideo() {
        // An empty exclusion string asks for 5 trailers with nothing left out.
        val seen = data(RandomTrailerContinuation("", 5))
        // The seen ids are joined with commas, for example "3,7,9", and none of them may come back
        // among the next 20.
        val next = data(RandomTrailerContinuation(seen.joinToString(",") { it.id!! }, 20))
        assertTrue(next.none { n -> seen.any { it.id == n.id } })
        assertTrue(data(TrailerByVideoContinuation(1)).all { it.video_id == 1 })
    }

    @Test
    fun liveChannelsAndTopicsAreServed() {
        // getChannels is called directly instead of through executeHttp, so its data is read
        // without the Success check.
        assertTrue(runBlocking { Repository.getChannels() }.data!!.isNotEmpty())
        assertEquals("Rainy Day Picks", data(TopicDetailContinuation(1))!!.title)
        assertEquals(
            listOf(1, 6, 8, 18, 26, 27),
            data(TopicVideosContinuation(1, 1, 20)).map { it.movieId }
        )
    }

    @Test
    fun accountsRegisterLogInByCodeAndChangePassword() {
        val user = data(RegisterContinuation("reader", "secret1"))
        // The registered user is set so that getUserInfo carries its token.
        UserViewModel.sharedInstance.updateUser(user, 0)
        assertEquals(user.userId, data { RemoteRepository.getUserInfo() }.userId)

        assertTrue(result(SendEmailContinuation(null, "r@mail.test", "")) is ApiState.Success)
        // The code is read from the server, as a user would read it from the mail.
        val code = server.lastEmailCode("r@mail.test")
        assertTrue(data(EmailLoginContinuation("r@mail.test", code!!)).isLogin())

        // The password login's account replaces the current user, so the password change below
        // applies to that account.
        UserViewModel.sharedInstance.updateUser(data(AccountLoginContinuation("reader", "secret1")), 0)
        assertTrue(result(ChangePasswordContinuation("secret1", "secret2")) is ApiState.Success)
        assertTrue(result(AccountLoginContinuation("reader", "secret2")) is ApiState.Success)
    }

    @Test
    fun ordersAreCheckedOnlyOncePaid() {
        val order = data(CreateOrderBContinuation("1")).orderId!!
        // Before markPaid the check must not succeed; after it, the same check must.
        assertFalse(result(CheckOrderContinuation(order, "token")) is ApiState.Success)
        server.markPaid(order)
        assertTrue(result(CheckOrderContinuation(order, "token")) is ApiState.Success)
    }

    @Test
    fun feedbackAndEventsAreKept() {
        data(SaveFeedbackContinuation("me@mail.test", "No sound", "{\"videoId\":1}"))
        assertEquals("No sound", server.feedback().last()["content"])
        runBlocking { RemoteRepository.saveEvent("play", "{\"id\":1}") }
        assertEquals("play", server.events().last()["event"])
    }

    @Test
    fun codeNineLogsTheUserOut() {
        // A stale token makes the server answer code 9.
        UserViewModel.sharedInstance.updateUser(UserAccount(userId = 3, token = "stale"), 0)
        val response = result { RemoteRepository.getUserInfo() }
        // The repository's reaction to code 9 is posted to the main looper, so it runs only when
        // the looper is idled, before userLive is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(9, response.code)
        assertEquals("", UserViewModel.sharedInstance.userLive.value!!.token)
    }

    @Test
    fun aNonZeroCodeReachesTheCallerAsAnError() {
        val response = result(AccountLoginContinuation("nobody", "wrong"))
        assertTrue(response is ApiState.Error)
        assertNotEquals(0, response.code)
        assertTrue(response.msg!!.isNotEmpty())
    }

    @Test
    fun theBaseUrlFallsBackWhenTheSettingIsNotAUrl() {
        System.clearProperty("https.proxyHost") // the stand-in's proxy would answer for the built-in host
        // A bare address with no scheme is not a URL, and serviceRefresh rebuilds the service from
        // this setting.
        AppPreferences.apiUrl = "127.0.0.1"
        Repository.service = Repository.serviceRefresh()
        val response = result(HomeTabsContinuation()) as ApiState.Error
        // An UnknownHostException shows the request went to a host name and not to the address in
        // the setting.
        assertTrue(response.throwable is UnknownHostException)
    }
}
