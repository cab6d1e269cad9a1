/*
 * Spans all three grid columns for the item right after the paged results, but only while
 * concatAdapter has items; every other position takes one column.
 */
package app.observers

import androidx.recyclerview.widget.GridLayoutManager

class ResultSpanSizeLookup(private val fragment: SearchResultFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // 外层 adapter 非空时，紧随分页数据之后的一项占 3 列
        // 否则占一列
        val adapter = fragment.adapter
        // For example, with 10 results, position 10 spans 3 columns when concatAdapter is
        // non-empty.
        return if (position == adapter.itemCount && adapter.concatAdapter.itemCount > 0) 3 else 1
    }
}
