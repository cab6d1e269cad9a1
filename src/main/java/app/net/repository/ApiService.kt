/*
 * Declares the backend endpoints as Retrofit calls, mostly suspend POSTs whose form fields are
 * URL-encoded and whose replies are converted into ApiResponse of the listed model type. Paths
 * start with a slash, so Retrofit resolves them against the host root of the base URL, not against
 * any path the base URL carries. POSTs without FormUrlEncoded send no fields. For nullable Field
 * parameters, Retrofit leaves the field out of the body when the value is null. getCaptcha is the
 * one call returning a Call instead of suspending.
 */
package app.net.repository

import adv.Author
import adv.Banner2
import adv.DiscountProduct
import adv.Episode
import adv.GenreMovies
import adv.MediaItem
import adv.Movie
import adv.MovieItem
import adv.Notice
import adv.OrderNo
import adv.Region
import adv.SeasonList
import adv.SeriesRef
import adv.Setting
import adv.TopLists
import adv.UserAccount
import adv.VideoSummary
import adv.VideoTrack

import com.norvonor.net.entity.ApiResponse

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 后端 API 接口
 */
interface ApiService {

    /**
     * Subtitle tracks for one episode; video, season and episode numbers are all required.
     */
    @FormUrlEncoded
    @POST("/movie/getSubtitle")
    suspend fun getSubtitle(
        @Field("video_id") videoId: Int,
        @Field("season_num") seasonNum: Int,
        @Field("episodes_num") episodesNum: Int
    ): ApiResponse<List<VideoTrack>>

    /**
     * No fields are sent, so every call gets the same list.
     */
    @POST("/movie/getGenres")
    suspend fun getGenres(): ApiResponse<List<Episode>>

    @POST("/movie/getColumns")
    suspend fun getColumns(): ApiResponse<List<MovieItem>>

    /**
     * Takes the same column_id as getBannerTxt but yields Movie items rather than Episode items.
     */
    @FormUrlEncoded
    @POST("/movie/getBanners")
    suspend fun getBanners(
        @Field("column_id") columnId: Int
    ): ApiResponse<List<Movie>>

    /**
     * When info is null, the info field is omitted and only android_id and user_id are sent.
     */
    @FormUrlEncoded
    @POST("/api/getDeviceCampaign")
    suspend fun getDeviceCampaign(
        @Field("android_id") androidId: String,
        @Field("user_id") userId: Int,
        @Field("info") info: String?
    ): ApiResponse<Int>

    /**
     * The data type is Any?, so callers only check the response status.
     */
    @FormUrlEncoded
    @POST("/statistics/saveEvent")
    suspend fun saveEvent(
        @Field("event") event: String,
        @Field("info") info: String
    ): ApiResponse<Any?>

    /**
     * Unlike createNoPaymentOrder, this also sends the device imei with the query id.
     */
    @FormUrlEncoded
    @POST("/pay/createNoUserOrder")
    suspend fun createNoUserOrder(
        @Field("query_id") queryId: String,
        @Field("imei") imei: String
    ): ApiResponse<OrderNo>

    @FormUrlEncoded
    @POST("/login/savePushToken")
    suspend fun savePushToken(
        @Field("push_token") pushToken: String
    ): ApiResponse<Any?>

    /**
     * Returns one SeasonList object for the whole video, not a list.
     */
    @FormUrlEncoded
    @POST("/movie/getVideoPart")
    suspend fun getVideoPart(
        @Field("video_id") videoId: Int
    ): ApiResponse<SeasonList>

    @FormUrlEncoded
    @POST("/movie/getBannerTxt")
    suspend fun getBannerTxt(
        @Field("column_id") columnId: Int
    ): ApiResponse<List<Episode>>

    @POST("/movie/getTopSearchData")
    suspend fun getTopSearchData(): ApiResponse<TopLists>

    @FormUrlEncoded
    @POST("/movie/getVideoCasts")
    suspend fun getVideoCasts(
        @Field("video_id") videoId: Int
    ): ApiResponse<List<Author>>

    /**
     * cast is matched as a string; page and limit page through the results.
     */
    @FormUrlEncoded
    @POST("/movie/getVideosByCast")
    suspend fun getVideosByCast(
        @Field("cast") cast: String,
        @Field("page") page: Int,
        @Field("limit") limit: Int
    ): ApiResponse<List<Movie>>

    /**
     * register and login send the same two fields and both return a UserAccount.
     */
    @FormUrlEncoded
    @POST("/login/register")
    suspend fun register(
        @Field("username") username: String,
        @Field("password") password: String
    ): ApiResponse<UserAccount>

    @FormUrlEncoded
    @POST("/movie/getMovieByID")
    suspend fun getMovieById(
        @Field("id") id: Int
    ): ApiResponse<Movie>

    @POST("/movie/getCountries")
    suspend fun getCountries(): ApiResponse<List<Region>>

    @POST("/api/getVipConfigs")
    suspend fun getVipConfigs(): ApiResponse<List<DiscountProduct>>

    /**
     * A null username is dropped from the form, leaving only email and code.
     */
    @FormUrlEncoded
    @POST("/login/checkEmail")
    suspend fun checkEmail(
        @Field("username") username: String?,
        @Field("email") email: String,
        @Field("code") code: String
    ): ApiResponse<Any?>

    /**
     * Needs the username together with the email and the code, in addition to the new password.
     */
    @FormUrlEncoded
    @POST("/login/changePassword")
    suspend fun changePassword(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("email") email: String,
        @Field("code") code: String
    ): ApiResponse<Any?>

    /**
     * ids travels as one string field; a null limit is omitted from the request.
     */
    @FormUrlEncoded
    @POST("/movie/getRandomTrailer")
    suspend fun getRandomTrailer(
        @Field("ids") ids: String,
        @Field("limit") limit: Int?
    ): ApiResponse<List<VideoSummary>>

    @FormUrlEncoded
    @POST("/movie/getTrailerByVideo")
    suspend fun getTrailerByVideo(
        @Field("video_id") videoId: Int
    ): ApiResponse<List<VideoSummary>>

    /**
     * Same path as getSysConfigList; sending key as well asks for a single Setting instead of a
     * list.
     */
    @FormUrlEncoded
    @POST("/api/getSysConfig")
    suspend fun getSysConfigValue(
        @Field("type") type: String,
        @Field("key") key: String
    ): ApiResponse<Setting>

    /**
     * Sends only the old and new passwords, with no username, email or code field.
     */
    @FormUrlEncoded
    @POST("/login/updatePassword")
    suspend fun updatePassword(
        @Field("password") password: String,
        @Field("new_password") newPassword: String
    ): ApiResponse<Any?>

    /**
     * Paged by page within a column; getColumnData returns the same type without paging.
     */
    @FormUrlEncoded
    @POST("/movie/getMain")
    suspend fun getMain(
        @Field("page") page: Int,
        @Field("column_id") columnId: Int
    ): ApiResponse<List<GenreMovies>>

    @FormUrlEncoded
    @POST("/login/emailLogin")
    suspend fun emailLogin(
        @Field("email") email: String,
        @Field("code") code: String
    ): ApiResponse<UserAccount>

    /**
     * The Kotlin parameter movieTitle is sent under the form name title.
     */
    @FormUrlEncoded
    @POST("/movie/searchLucene")
    suspend fun searchLucene(
        @Field("title") movieTitle: String
    ): ApiResponse<List<Movie>>

    @FormUrlEncoded
    @POST("/login/login")
    suspend fun login(
        @Field("username") username: String,
        @Field("password") password: String
    ): ApiResponse<UserAccount>

    /**
     * Without key, the same endpoint returns every Setting of the given type.
     */
    @FormUrlEncoded
    @POST("/api/getSysConfig")
    suspend fun getSysConfigList(
        @Field("type") type: String
    ): ApiResponse<List<Setting>>

    /**
     * data is nullable, so a device with no matching account can come back empty.
     */
    @FormUrlEncoded
    @POST("/login/getDeviceInfo")
    suspend fun getDeviceInfo(
        @Field("imei") imei: String
    ): ApiResponse<UserAccount?>

    @FormUrlEncoded
    @POST("/movie/getLiveList")
    suspend fun getLiveList(
        @Field("page") page: Int,
        @Field("limit") limit: Int
    ): ApiResponse<List<MediaItem>>

    /**
     * These field names are camelCase, unlike most fields here; keep them exactly as written.
     */
    @FormUrlEncoded
    @POST("/pay/googlePayCallback")
    suspend fun googlePayCallback(
        @Field("orderNo") orderNo: String,
        @Field("orderToken") orderToken: String
    ): ApiResponse<String>

    // 带多个过滤参数的分页影片列表
    @FormUrlEncoded
    @POST("/movie/getMovies")
    suspend fun getMovies(
        @Field("genre_id") genreId: Int?,
        @Field("type") type: String?,
        @Field("title") title: String?,
        @Field("country_code") country: String?,
        @Field("video_year") year: String?,
        @Field("sort") sort: String?,
        @Field("page") page: Int,
        @Field("limit") limit: Int
    ): ApiResponse<List<Movie>>

    /**
     * The notice may be null when none is returned.
     */
    @POST("/api/getNotice")
    suspend fun getNotice(): ApiResponse<Notice?>

    /**
     * A null videoId drops the video_id field from the request.
     */
    @FormUrlEncoded
    @POST("/movie/getVideoLike")
    suspend fun getVideoLike(
        @Field("video_id") videoId: Int?
    ): ApiResponse<List<Movie>>

    @FormUrlEncoded
    @POST("/pay/createNoPaymentOrder")
    suspend fun createNoPaymentOrder(
        @Field("query_id") queryId: String
    ): ApiResponse<OrderNo>

    /**
     * A null username is omitted; email and captcha are always sent.
     */
    @FormUrlEncoded
    @POST("/login/sendEmail")
    suspend fun sendEmail(
        @Field("username") username: String?,
        @Field("email") email: String,
        @Field("captcha") captcha: String
    ): ApiResponse<Any?>

    // 流式下载，返回原始 ResponseBody
    @Streaming
    @GET
    suspend fun downloadFile(
        @Url url: String
    ): ResponseBody

    @FormUrlEncoded
    @POST("/movie/getColumnData")
    suspend fun getColumnData(
        @Field("column_id") columnId: Int
    ): ApiResponse<List<GenreMovies>>

    /**
     * Not suspend: the caller must execute or enqueue the Call and close the ResponseBody it
     * yields.
     */
    @GET("/login/captcha")
    fun getCaptcha(): Call<ResponseBody>

    @POST("/login/getUserInfo")
    suspend fun getUserInfo(): ApiResponse<UserAccount>

    /**
     * The topic may come back null; its videos are fetched separately with getTopicVideos.
     */
    @FormUrlEncoded
    @POST("/movie/getTopic")
    suspend fun getTopic(
        @Field("id") topicId: Int
    ): ApiResponse<Banner2?>

    @FormUrlEncoded
    @POST("/movie/getTopicVideos")
    suspend fun getTopicVideos(
        @Field("id") topicId: Int,
        @Field("page") page: Int,
        @Field("limit") limit: Int
    ): ApiResponse<List<Movie>>

    /**
     * All four fields are required strings; the reply carries an Int.
     */
    @FormUrlEncoded
    @POST("/api/saveFeedback")
    suspend fun saveFeedback(
        @Field("packageName") packageName: String,
        @Field("email") email: String,
        @Field("content") content: String,
        @Field("params") params: String
    ): ApiResponse<Int>

    /**
     * info carries the JSON string built in InitConfigCoroutine.
     */
    @FormUrlEncoded
    @POST("/api/getAndConfig")
    suspend fun getAndConfig(
        @Field("info") info: String
    ): ApiResponse<SeriesRef>

    /**
     * Changing the username needs the password, email and code together.
     */
    @FormUrlEncoded
    @POST("/api/updateUsername")
    suspend fun updateUsername(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("email") email: String,
        @Field("code") code: String
    ): ApiResponse<Any?>
}
