/*
 * When a trailer query fails, shows the error state if no videos are pending, and otherwise asks
 * for another random batch while retries remain. Every call also clears completed and adds one to
 * retryCount.
 */
package app.movies

/**
 * 查询加载异常时，失败次数未超过限制则重新查询随机的预告片
 * @property trailerModel TrailerViewModel
 * @constructor
 */
class LoadErrorHandler(private val trailerModel: TrailerViewModel) : (Int?, Throwable?, String?) -> Unit {
    override fun invoke(code: Int?, throwable: Throwable?, message: String?) {
        if(trailerModel.pendingVideos.size == 0) {
            trailerModel.error.setValue(true)
            trailerModel.loading.setValue(false)
        } else {
            // The count is checked before it is incremented, so after a reset to 0, failures at
            // counts 0 to 3 (four in all) still requery.
            if(trailerModel.retryCount <= 3) {
                // 换一批数据请求判断
                trailerModel.queryRandomTrailer()
            }
        }
        trailerModel.completed = false
        trailerModel.retryCount += 1
    }
}
