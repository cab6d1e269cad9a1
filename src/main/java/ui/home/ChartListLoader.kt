/*
 * Turns a list of GenreMovies groups into the flat item list behind sectionsLiveData. Mode 1
 * starts over from the home and recommend sections, and any other mode appends to the items
 * already shown. Consecutive chart groups (showType 2) are gathered into one type 4 row under a
 * Top Charts header. Each showType 1 group gets its own header, its movies and an optional
 * placeholder footer. Afterwards loadState, pageIndex and refreshedLiveData are updated.
 */
package ui.home

import adv.GenreMovies
import adv.Movie
import adv.MovieItem
import app.settings2.UserViewModel
import app.util.ext.setIfChanged

/**
 * 榜单列表回调加载器
 * @param mode 加载模式，为1时重新添加两个头部项
 */
class ChartListLoader(
    private val viewModel: HomeListFragment,
    private val genre: MovieItem,
    private val mode: Int
) : (List<GenreMovies>?) -> Unit {
    override fun invoke(groups: List<GenreMovies>?) {
        // 有数据且分类id小于100时为0，否则为2
        viewModel.loadState = if (!groups.isNullOrEmpty() && genre.genreId < 100) 0
        else 2
        // In mode 1 the list starts with homeSection and then recommendSection, which
        // RecommendHeaderUpdater expects at index 1.
        val sections = mutableListOf<Movie>()
        // 主页列表
        if (mode == 1) {
            // 模式1：重新添加两个头部项
            cFaTAddHeaders(sections)
        } else if (viewModel.sectionsLiveData.value.isNullOrEmpty().not()) {
            sections.addAll(viewModel.sectionsLiveData.value!!)
        }

        // 按分类组构建列表项
        val items = mutableListOf<Movie>()
        if (!groups.isNullOrEmpty()) {
            // 连续的榜单分类合并为一行
            val chartMovies = ArrayList<Movie>()
            // chartOpen marks an unfinished run of chart groups. Groups with an empty list or
            // another showType are skipped and leave the run open. Example: A(2), B(2), C(1), D(2)
            // give Top Charts, row{A,B}, footer, C header, C movies, footer, Top Charts, row{D},
            // footer.
            var chartOpen = false
            for (group in groups) {
                val movies = group.list
                if (!movies.isNullOrEmpty()) {
                    val style = group.genre.showType
                    if (style == 2) {
                        if (!chartOpen) {
                            // The header is added only when a run starts, so a run that a showType
                            // 1 group interrupts gets a second Top Charts header.
                            val chartHeader = Movie(-100, "Top Charts")
                            chartHeader.itemType = 2
                            items.add(chartHeader)
                            chartOpen = true
                        }
                        val groupGenre = group.genre
                        val chart = Movie(groupGenre.id, groupGenre.name)
                        chart.genreBean = group.genre
                        chart.hotTextList = movies.toMutableList()
                        chartMovies.add(chart)
                    } else if (style == 1) {
                        if (chartOpen) {
                            val chartRow = Movie()
                            chartRow.itemType = 4
                            // This is a copy because chartMovies is cleared right after and reused
                            // for the next run.
                            chartRow.hotTextList = ArrayList(chartMovies)
                            chartMovies.clear()
                            items.add(chartRow)
                            val footer = GenreMovies.createPlaceholder()
                            if (footer != null) {
                                items.add(footer)
                            }
                            chartOpen = false
                        }
                        val groupGenre = group.genre
                        val header = Movie(groupGenre.id, groupGenre.name)
                        header.itemType = 2
                        header.genreBean = group.genre
                        items.add(header)
                        val rowMovies: List<Movie>
                        // Only a vipLive of exactly false adds the more item. A null state is
                        // treated like VIP.
                        if (UserViewModel.sharedInstance.vipLive.value == false) {
                            val copy = movies.toMutableList()
                            // A type 6 more item is added for non-VIP users. With exactly six
                            // movies it replaces the sixth, so 6 stay 6. Otherwise it is appended,
                            // so 4 become 5 and 7 become 8.
                            if (copy.size == 6) {
                                val more = Movie(title = System.currentTimeMillis().toString())
                                more.itemType = 6
                                copy[5] = more
                            } else {
                                val more = Movie(title = System.currentTimeMillis().toString())
                                more.itemType = 6
                                copy.add(more)
                            }
                            rowMovies = copy
                        } else {
                            rowMovies = movies
                        }
                        items.addAll(rowMovies)
                        val footer = GenreMovies.createPlaceholder()
                        if (footer != null) {
                            items.add(footer)
                        }
                    }
                }
            }
            // This flushes a run still open at the end. chartMovies is not cleared afterward, so
            // the row holds that list itself.
            if (chartOpen) {
                val chartRow = Movie()
                chartRow.itemType = 4
                chartRow.hotTextList = chartMovies
                items.add(chartRow)
                val footer = GenreMovies.createPlaceholder()
                if (footer != null) {
                    items.add(footer)
                }
            }
        }
        sections.addAll(items)

        // Assigning value directly means this callback must run on the main thread, as
        // LiveData.setValue requires.
        viewModel.sectionsLiveData.value = sections
        // 更新当前页码
        viewModel.pageIndex = mode
        // 重置刷新状态
        viewModel.refreshedLiveData.setIfChanged(false)
    }

    private fun cFaTAddHeaders(sections: MutableList<Movie>) {
        sections.add(viewModel.homeSection)
        sections.add(viewModel.recommendSection)
    }
}
