/*
 * Models one subtitle entry, which may hold child entries in list, read from JSON by Moshi and
 * written to and read from an Android Parcel. The last four fields are ignored by Moshi but still
 * travel through the parcel. The companion supplies the parcel creator, a DiffUtil callback for
 * list adapters, and two builders. Each builder assembles a subtitle list, selects one entry from
 * the saved language or an English title, stores that title in AppPreferences and returns its
 * index with the list.
 */
package adv

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.k.p.pojo.SubjectInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.settings2.AppPreferences
import kotlin.Pair as h_2

@JsonClass(generateAdapter = true)
data class SubtitleItem(
    @Json(name = "id")
    var id: String = "",
    @Json(name = "path")
    var path: String = "",
    @Json(name = "title")
    var title: String = "",
    @Json(name = "list")
    var list: List<SubtitleItem> = emptyList(),
    @Json(name = "name")
    var name: String = "",
    @Json(name = "num")
    var num: Int = 0,
    @Json(name = "key")
    var key: String = "",

    // 下面为软件运行期间使用到的字段
    @Json(ignore = true)
    var srtName: String = "",
    @Json(ignore = true)
    var isChecked: Boolean = false,
    @Json(ignore = true)
    var isAdd: Boolean = false,
    @Json(ignore = true)
    var downFinish: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes is the parcel format: createFromParcel reads in exactly this
     * sequence, so any added or reordered field must change both. Children go as a count followed
     * by each child's own fields, recursively and without a class header; booleans go as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(path)
        dest.writeString(title)
        dest.writeInt(list.size)
        list.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(name)
        dest.writeInt(num)
        dest.writeString(key)
        dest.writeString(srtName)
        dest.writeInt(if (isChecked) 1 else 0)
        dest.writeInt(if (isAdd) 1 else 0)
        dest.writeInt(if (downFinish) 1 else 0)
    }
    class SubtitleParcelCreator : Parcelable.Creator<SubtitleItem> {
        override fun createFromParcel(source: Parcel): SubtitleItem {
            val id = source.readString()
            val path = source.readString()
            val title = source.readString()
            // Reads the child count written by writeToParcel, then rebuilds that many children
            // through CREATOR, which recurses into deeper lists.
            val mojSize = source.readInt()
            val moj = ArrayList<SubtitleItem>(mojSize)
            for (i in 0 until mojSize) {
                moj.add(CREATOR.createFromParcel(source))
            }
            val name = source.readString()
            val num = source.readInt()
            val key = source.readString()
            val srtName = source.readString()
            val isChecked = source.readInt()
            val isAdd = source.readInt()
            val downFinish = source.readInt()
            // The non-null assertions hold for parcels written by writeToParcel, since each string
            // written there comes from a non-null property.
            return SubtitleItem(
                id!!,
                path!!,
                title!!,
                moj,
                name!!,
                num,
                key!!,
                srtName!!,
                isChecked != 0,
                isAdd != 0,
                downFinish != 0
            )
        }

        override fun newArray(size: Int): Array<SubtitleItem?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubtitleItem> = SubtitleParcelCreator()
        val differCallback = object : DiffUtil.ItemCallback<SubtitleItem>() {
            // Identity includes isChecked, so toggling selection makes DiffUtil treat the row as a
            // different item rather than a content change.
            override fun areItemsTheSame(oldItem: SubtitleItem, newItem: SubtitleItem): Boolean {
                return (oldItem.id == newItem.id
                        && oldItem.isChecked == newItem.isChecked)
            }

            override fun areContentsTheSame(oldItem: SubtitleItem, newItem: SubtitleItem): Boolean {
                // Data-class equality compares all eleven constructor properties, including the
                // nested list and the runtime-only flags.
                return oldItem == newItem
            }
        }

        /**
         * Each input becomes a fresh item keeping only path and title, with srtName set to app.
         * Because second is set only once, the earliest index matching either test wins regardless
         * of which test it matches: with saved language French and titles English then French,
         * index 0 is chosen. With no match position stays 0, so appSubMoj must be non-empty or
         * items[0] throws.
         */
        fun buildAppSubtitles(appSubMoj: List<SubtitleItem>): h_2<Int, List<SubtitleItem>> {
            var position = 0
            var second = -1
            // The first title matching the saved language or containing "English" gets selected
            val items = appSubMoj.mapIndexed { index, fha ->
                var isChecked = false
                if (AppPreferences.getSubtitleLanguage2().isNotEmpty()) {
                    if (fha.title == AppPreferences.getSubtitleLanguage2() && second == -1) {
                        second = index
                        isChecked = true
                    }
                }
                if (fha.title.indexOf("English") != -1 && second == -1) {
                    second = index
                    isChecked = true
                }
                SubtitleItem(path = fha.path, title = fha.title, srtName = "app", isChecked = isChecked)
            }
            if (second != -1) {
                position = second
            }
            // Saves the chosen title as the subtitle language; when nothing matched, index 0 is
            // marked checked here even though the mapping left it unchecked.
            AppPreferences.setSubtitleLanguage(items[position].title)
            items[position].isChecked = true
            return h_2(position, items)
        }

        /**
         * Puts appSubMoj first, then one entry per SubjectInfo with a non-empty label, using the
         * label as both title and srtName, so app subtitles win any tie in the scan below.
         */
        fun buildFromSubjectInfos(infos: Array<SubjectInfo>, appSubMoj: List<SubtitleItem>): h_2<Int, List<SubtitleItem>> {
            var position = 0
            var second = -1
            val items: MutableList<SubtitleItem> = mutableListOf()
            if (appSubMoj.isNotEmpty()) {
                // addAll keeps the caller's own objects, so marking the chosen entry checked below
                // also changes that object inside appSubMoj.
                items.addAll(appSubMoj)
            }

            for (fha in infos.indices) {
                if (infos[fha].label.isNotEmpty()) {
                    items.add(
                        SubtitleItem(
                            path = infos[fha].url,
                            title = infos[fha].label ?: "default",
                            srtName = infos[fha].label ?: "default"
                        )
                    )
                }
            }
            // The first title matching the saved language or containing "English" gets selected
            items.forEachIndexed { index, fha ->
                if (AppPreferences.getSubtitleLanguage2().isNotEmpty()) {
                    if (fha.title == AppPreferences.getSubtitleLanguage2() && second == -1) {
                        second = index
                    }
                }
                if (fha.title.indexOf("English") != -1 && second == -1) {
                    second = index
                }
            }

            if (second != -1) {
                position = second
            }
            // Falls back to index 0 if nothing matched, which throws when both inputs yield no
            // items; other entries keep whatever isChecked they already had.
            AppPreferences.setSubtitleLanguage(items[position].title)
            items[position].isChecked = true
            return h_2(position, items)
        }
    }
}
