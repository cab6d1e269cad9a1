package app.ui

import adv.Author
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat

/**
 * Click handler for author items. A null item is ignored; otherwise the Author is passed to
 * ActorActivity.
 */
class ActivityStarter(private val activity: MovieActivity) : (View, Author?, Int) -> Unit{

        /**
         * 跳转到演员详情页
         *
         * @param v     Adapter 传入的 View（未使用）
         * @param item  当前点击的作者数据，为空则忽略
         * @param pos   Adapter 中的位置索引（未使用）
         */
        override fun invoke(v: View, item: Author?, pos: Int) {
            item ?: return // 数据为空，不执行跳转

            // 创建 Intent 并放入作者数据
            val intent = Intent(activity, ActorActivity::class.java).apply {
                putExtras(Bundle().apply {
                    // ActorActivity has to read the same "bean" key to get the Author.
                    putParcelable("bean", item)
                })
            }
            // 启动 Activity
            ContextCompat.startActivity(activity, intent, null)
        }
}
