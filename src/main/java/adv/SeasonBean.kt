/*
 * Describes a season with its id, name, num and SubtitleItem list. A Moshi-generated adapter fills
 * it from matching JSON keys, using the defaults for absent keys, and it can be passed as a
 * Parcelable.
 */
package adv

import android.os.Parcelable

import androidx.recyclerview.widget.DiffUtil

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * 剧集
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class SeasonBean(
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "name")
    val name: String = "",
    @Json(name = "num")
    val num: Int = 0,
    @Json(name = "list")
    val list: List<SubtitleItem> = listOf(),
) : Parcelable {
    companion object {
        /**
         * Two seasons are the same row when their ids match, and unchanged only when all four
         * fields, the list included, are equal.
         */
        private val DIFF_CALLBACK1 = object : DiffUtil.ItemCallback<SeasonBean>() {
            override fun areItemsTheSame(oldItem: SeasonBean, newItem: SeasonBean) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: SeasonBean, newItem: SeasonBean) =
                oldItem == newItem
        }
    }

}
