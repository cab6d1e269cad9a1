/*
 * Rebuilds recommendSection as a type 5 item that holds the given episodes. It then swaps the item
 * into the shown sections, unless loadState is 1 or the list is empty.
 */
package ui.home

import adv.Episode
import adv.Movie

/**
 * 推荐模块Header更新器
 */
class RecommendHeaderUpdater(private val viewModel: HomeListFragment) : (List<Episode>?) -> Unit {
    override fun invoke(recommends: List<Episode>?) {
        viewModel.recommendSection = Movie().apply {
            itemType = 5   // 推荐模块的Header标识
            subList = recommends?.toMutableList()
        }
        // 更新列表中的推荐项
        if (viewModel.loadState != 1 && viewModel.sectionsLiveData.value.isNullOrEmpty().not()) {  // 不在刷新时
            val currentSections = viewModel.sectionsLiveData.value!!.toMutableList()
            // Index 1 follows homeSection. An existing type 5 item there is replaced; otherwise
            // the new item is inserted and later items shift down.
            if (currentSections[1].itemType == 5) {
                currentSections[1] = viewModel.recommendSection
            }    // 替换推荐模块
            else {
                currentSections.add(1, viewModel.recommendSection)
            }   // 插入推荐模块
            viewModel.sectionsLiveData.value = currentSections
        }
    }
}
