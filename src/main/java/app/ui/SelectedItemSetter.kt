/*
 * Callback that stores a clicked movie in the activity's movie value and ignores null clicks.
 */
package app.ui

import adv.Movie

class SelectedItemSetter(private val activity: MovieActivity) : (Movie?) -> Unit{
        /**
         * 点击子项时更新选中的电影
         *
         * @param item 当前点击的电影数据（可能为空）
         */
        override fun invoke(item: Movie?) {
            item?.also(activity.movie::setValue)
        }
}
