package app.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.apkfuns.logutils.LogUtils
import com.norvonor.net.entity.ApiResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody
import com.norvonor.net.entity.ApiState.Error
import com.norvonor.net.entity.ApiState.Success
import retrofit2.HttpException
import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

open class BaseRepository {
    /**
     * 处理响应错误码
     */
    open fun handleErrorCode(code: Int) {
        // 基类没有实现
        throw NullPointerException()
    }
    /**
     * 将网络异常映射为统一的异常
     */
    fun mapException(e: Throwable): Throwable {
        // UnknownHostException and SocketTimeoutException are IOException subclasses, so their
        // branches must stay above the IOException one. The replacements carry fixed messages and
        // drop the original message and cause; unmatched throwables pass through unchanged.
        return when (e) {
            is UnknownHostException -> UnknownHostException("Failed to resolve host")
            is SocketTimeoutException -> SocketTimeoutException("Timeout")
            is HttpException,
            is IOException,
            is SocketException,
            is ConnectException -> ConnectException("Connection fail")

            else -> e
        }
    }

    /**
     * Subclasses must override this; the base version throws, and download turns that into a null
     * body.
     */
    open suspend fun fetchResponseBody(fileUrl: String): ResponseBody {
        // 基类没有实现
        throw NullPointerException()
    }

    /**
     * 使用 Flow 实现文件下载。
     */
    suspend fun download(
        url: String,
        filePath: String,
        onError: ((Throwable) -> Unit)?,
        onProgress: ((downloadedBytes: Int, totalBytes: Int, progress: Float) -> Unit)?,
        onSuccess: ((File?) -> Unit)?,
    ) {
        // 1. 获取 ResponseBody (使用挂起函数)，失败时为 null
        val responseBody = try {
            // Any failure here, including the base class's NullPointerException, becomes a null
            // body that is passed on to FileDownloadFlow.
            fetchResponseBody(url)
        } catch (e: Throwable) {
            null
        }

        // 2. 创建 Flow
        // 在 BaseRepository 中操作文件IO，通常使用 Dispatchers.IO
        val downloadFlow = flow { FileDownloadFlow(responseBody, filePath).emitTo(this) }
            .catch { e ->
                throw e
            }
            .flowOn(Dispatchers.IO) // 使用 flowOn(IO) 来将上游执行切换到 IO 线程

        // 3. 收集 Flow 并回调
        // 在 BaseRepository 中收集，需要确保在主线程进行 UI 更新
        downloadFlow.collect { flow ->
            when (flow) {
                is FileDownloadResult.Error -> {
                    // 使用 Dispatchers.Main 回调，防止在协程作用域外执行 UI 操作
                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                        // Each result switches to the Main dispatcher before its callback runs;
                        // collection stays in the caller's context, and only the upstream runs on
                        // IO.
                        onError?.invoke(flow.error)
                    }
                }
                is FileDownloadResult.Progress -> {
                    // 使用 Dispatchers.Main 回调
                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                        onProgress?.invoke(flow.downloaded, flow.total, flow.progress)
                    }
                }
                is FileDownloadResult.Success -> {
                    // 使用 Dispatchers.Main 回调
                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                        onSuccess?.invoke(flow.file)
                    }
                }
            }
        }
    }

    /**
     * 执行网络请求并处理异常的工具函数
     *
     * @param request 执行网络请求的代码块，返回格式统一的结果
     * @return 统一处理后的结果对象，包含状态和数据/错误信息
     */
    suspend fun <T> executeHttp(request: suspend () -> ApiResponse<T>): ApiResponse<T> {
        // runCatching traps every Throwable from request, so network failures become an Error result
        // instead of propagating.
        val result = runCatching {
            request() // 获取网络请求响应
        }
        if (result.isSuccess) {
            val response = result.getOrThrow()
            // With the base handleErrorCode, a business-error response throws NullPointerException
            // here, outside runCatching, so subclasses must override it to get an Error result.
            return if (response.isSuccess) {
                Success(response.data)
            } else {
                // 处理业务错误码
                handleErrorCode(response.code)
                Error(response.code, message = response.msg)
            }
        }
        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            if (throwable is CancellationException) throw throwable
            // 记录异常日志
            LogUtils.e("${throwable.javaClass.name}:${throwable.localizedMessage}")
            // 统一处理异常
            return Error(exception = mapException(throwable))
        }
        return Error(exception = Exception("Impossible Exception"))
    }

    /**
     * 通用分页查询函数。
     *
     * @param T 数据项类型
     * @param pageSize 每次加载的页面大小 (默认为 20)
     * @param initialKey 初始加载的页码 (默认为 1)
     * @param initialLoadSizeMultiplier 初始加载大小是 pageSize 的倍数 (默认为 1)
     * @param prefetchDistance 预取距离 (默认为 pageSize / 2)
     * @param transform 可选的函数，用于将原始数据结果对象转换为 List<T>。
     * 默认假设原始结果对象直接是一个 List<T>。
     * @param block 必需的挂起函数，用于执行实际的网络请求。
     * 它接收一个参数（页码或键）并返回一个分页数据结果对象。
     * @return Flow<PagingData<T>> 响应式分页数据流。
     */
    fun <T : Any> createPagingFlow(
        pageSize: Int = 20,
        initialKey: Int = 1,
        initialLoadSizeMultiplier: Int = 1,
        prefetchDistance: Int = pageSize / 2,
        // transform 接收原始数据结果，返回 List<T>
        transform: (Any?, Int) -> List<T> = { data, _ -> data as List<T>? ?: emptyList() },
        // block 是一个挂起函数，接收页码/键，返回一个任意类型的数据结果
        block: suspend (key: Int, size: Int) -> Any?
    ): Flow<PagingData<T>> {
        // With defaults, pageSize is 20, prefetchDistance 10 and initialLoadSize 20; a multiplier
        // of 3 gives 60. Pager calls the factory for every new generation, so each gets a fresh
        // ApiPagingSource.
        return Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = prefetchDistance,
                // 初始加载数据大小为 pageSize 的倍数
                initialLoadSize = pageSize * initialLoadSizeMultiplier
            ),
            // 初始 Key
            initialKey = initialKey,
            // 传入通用的 PagingSource Factory
            pagingSourceFactory = ApiPagingSourceFactory(
                // 将 block 和 transform 传递给 PagingSource
                fetchPage = { key, size -> block(key, size) as ApiResponse<List<Any>> },
                transform = transform,
                pageSize = pageSize
            )
        ).flow as Flow<PagingData<T>>
    }
}
