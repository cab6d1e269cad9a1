/*
 * Puts placeholder entries into one page of movies and returns the result. It works on a copy of
 * the page, so the caller's list is never changed. Each placeholder is a Movie that holds only a
 * movieId taken from the clock and an itemType of 6 or 7. No placeholders are added while
 * UserViewModel.sharedInstance.vipLive is true; a null value counts as not true. Whenever the
 * adsEnabled rules apply they return, so the groupedAds spacing takes effect only when adsEnabled
 * is false.
 */
package app.net.repository

import adv.Movie
import app.settings2.UserViewModel

class AdInsertionFunction(
    private val adsEnabled: Boolean,
    private val vipUser: Boolean,
    private val groupedAds: Boolean
) : (List<Movie>?, Int) -> List<Movie> {

    override fun invoke(emotesResult: List<Movie>?, pageIndex: Int): List<Movie> {
        // A null page gives an empty list before any ad checks are made.
        if (emotesResult == null) return emptyList()
        if (adsEnabled && UserViewModel.sharedInstance.vipLive.value != true) {
            when {
                // With exactly 20 items, one placeholder goes at index 10 and one at the end. So
                // 20 items become 22, or 23 when a top placeholder is added on page 1.
                emotesResult.size == 20 -> {
                    val dataList = emotesResult.toMutableList()
                    // 第11个添加一条广告itemType
                    dataList.add(
                        10, Movie(
                            movieId = System.currentTimeMillis().toInt()
                        ).apply { itemType = 6 }
                    )
                    // 最后一条添加一条的广告itemType
                    dataList.add(
                        Movie(
                            movieId = System.currentTimeMillis().toInt()
                        ).apply { itemType = 6 }
                    )
                    // 第一页时在顶部添加一条广告itemType
                    if (vipUser && (pageIndex == 1)) {
                        // The top insert comes last, so the earlier index-10 insert still pointed
                        // at the original eleventh item.
                        dataList.add(
                            0, Movie(
                                movieId = System.currentTimeMillis().toInt()
                            ).apply { itemType = 6 }
                        )
                    }
                    return dataList
                }
                // 列表影片不少于10条
                emotesResult.size >= 10 -> {
                    val dataList = emotesResult.toMutableList()
                    // 第11个添加一条广告itemType
                    dataList.add(
                        10,
                        Movie(
                            movieId = System.currentTimeMillis().toInt()
                        ).apply { itemType = 6 }
                    )

                    // 第一页时在顶部添加一条广告itemType
                    if (vipUser && (pageIndex == 1)) {
                        dataList.add(
                            0, Movie(
                                movieId = System.currentTimeMillis().toInt()
                            ).apply { itemType = 6 }
                        )
                    }
                    return dataList
                }

                // With fewer than 10 items, only the page-1 top placeholder is added; otherwise
                // the input list is returned unchanged.
                vipUser && (pageIndex == 1) -> {
                    val dataList = emotesResult.toMutableList()
                    dataList.add(
                        0, Movie(
                            movieId = System.currentTimeMillis().toInt()
                        ).apply { itemType = 6 }
                    )
                    return dataList
                }

                else -> return emotesResult
            }
        }

        if (groupedAds && UserViewModel.sharedInstance.vipLive.value != true) {
            // 每6条计算一个插入位置，从后往前插入以免位置偏移
            var remaining = emotesResult.size
            val insertPositions = ArrayList<Int>()
            var position = 6
            // For example, 14 items give positions [12, 6], while 5 items give none, so the input
            // is returned.
            while (remaining >= 6) {
                insertPositions.add(0, position)
                position += 6
                remaining -= 6
            }
            if (insertPositions.isNotEmpty()) {
                // 插入到指定位置
                val mList = emotesResult.toMutableList()
                // The positions run in descending order. Inserting at 12 and then at 6 leaves
                // placeholders at indices 6 and 13, each one after six original items.
                insertPositions
                    .forEach { insertPosition ->
                        mList.add(
                            insertPosition, Movie(
                                movieId = System.currentTimeMillis().toInt()
                            ).apply { itemType = 7 }
                        )
                    }
                return mList
            }
        }

        return emotesResult
    }
}
