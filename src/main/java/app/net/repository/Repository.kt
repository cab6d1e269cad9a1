/*
 * Holds the single API service and builds app-level calls on BaseRepository's executeHttp and
 * createPagingFlow helpers. The service is created during initialization from the stored API URL.
 * The function-object classes in this package read Repository.service only when they are invoked,
 * so they use whichever service is current at that moment.
 */
package app.net.repository

import adv.DiscountProduct
import adv.Movie
import adv.Setting
import adv.UserAccount
import app.repository.BaseRepository
import app.settings2.AppPreferences
import app.settings2.UserViewModel
import com.norvonor.net.entity.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

/** Callers reach the one holder under this name too. */
typealias RemoteRepository = Repository

object Repository : BaseRepository() {

    val instance = this
    /**
     * This is a var so callers can swap in a fresh serviceRefresh() result, and later calls then
     * use the new service.
     */
    var service: ApiService = serviceRefresh()

    override fun handleErrorCode(code: Int) {
        // Error code 9: replace the current user with an empty account
        if (code == 9) {
            // updateUser runs on the main dispatcher; handleErrorCode returns without waiting for
            // it.
            UserViewModel.sharedInstance.launch(Dispatchers.Main) {
                UserViewModel.sharedInstance.updateUser(UserAccount(), 4)
            }
        }
    }

    fun serviceRefresh(): ApiService {
        val apiUrl = AppPreferences.getApiUrl2()
        return if (apiUrl != null && apiUrl.startsWith("http")) {
            HomeRepository.createService(AppPreferences.getApiUrl2() ?: "")
        } else {
            HomeRepository.createService("https://www.backend.example")
        }
    }

    suspend fun getChannels() = executeHttp {
        service.getLiveList(1, 20)
    }

    /**
     * Filters left null are passed on as null to GetFlowMoviesContinuation. Results are
     * transformed by AdInsertionFunction using the free and vip flags.
     */
    suspend fun search(
        categoryId: Int? = null,
        genre: String? = null,
        region: String? = null,
        year: String? = null,
        sort: String? = null,
        keyword: String? = null,
        free: Boolean = false,
        vip: Boolean = false
    ) = createPagingFlow(
        20,
        transform = AdInsertionFunction(free, vip, false) as (Any?, Int) -> List<Movie>,
        block = GetFlowMoviesContinuation(categoryId, genre, region, year, sort, keyword)
    )

    /**
     * Makes a single call with no flow. Only tag, query, page and limit reach MoviesContinuation,
     * and the other four filters are null.
     */
    suspend fun fetchPage(
        query: String? = null,
        page: Int = 1,
        limit: Int = 20,
        tag: Int? = null
    ) = executeHttp(MoviesContinuation(tag, query, null, null, null, null, page, limit))

    suspend fun getConfig(key: String): ApiResponse<List<Setting>> = executeHttp {
        service.getSysConfigList(key)
    }

    /**
     * Download hook for BaseRepository that returns the raw body unchanged.
     */
    override suspend fun fetchResponseBody(url: String): ResponseBody {
        return service.downloadFile(url)
    }

    suspend fun getVipScheme(): ApiResponse<List<DiscountProduct>> = executeHttp {
        service.getVipConfigs()
    }

    /**
     * The first argument of SendEmailContinuation is always null.
     */
    suspend fun submitPair(subject: String, body: String) = executeHttp(
        SendEmailContinuation(null, subject, body)
    )
}
