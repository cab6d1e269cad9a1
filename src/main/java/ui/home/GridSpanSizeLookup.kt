/*
 * The span size comes from the banner adapter's view type: types 3 and 6 take one span, and every
 * other type takes three.
 */
package ui.home

import androidx.recyclerview.widget.GridLayoutManager

/**
 * 网格布局跨度查找器
 */
class GridSpanSizeLookup(private val viewModel: HomeListFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when (viewModel.bannerAdapter.getItemViewType(position)) {
            3, 6 -> 1  // 类型3、6占1列
            else -> 3  // 其他类型占满3列
        }
    }
}
