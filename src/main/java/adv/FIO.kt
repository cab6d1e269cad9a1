package adv

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FIO(
        @Json(name = "mapObj")
        val mapObj:List<SubtitleItem> = listOf(),
        @Json(name = "state")
        val state:Boolean = false,
        @Json(name = "err")
        val error:String = ""
        ):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is the count, then each SubtitleItem's own fields inline, then state, then error.
     * MapResultCreator reads in this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(mapObj.size)
            mapObj.forEach{
                it.writeToParcel(this,flags)
            }
            writeInt(if(state) 1 else 0)
            writeString(error)
        }
    }
    companion object COMPANION {
        @JvmField
        val CREATOR: Parcelable.Creator<FIO> = MapResultCreator()
    }
}

class MapResultCreator: Parcelable.Creator<FIO> {
    override fun createFromParcel(parcel: Parcel): FIO {
        // The count comes first. SubtitleItem.CREATOR must consume exactly what SubtitleItem.writeToParcel wrote, or
        // state and error are read from the wrong offset. A count of 0 gives an empty list.
        return parcel.readInt().let{s->
            val ar= arrayListOf<SubtitleItem>()
            for (index in 0 until s) {
              ar.add( SubtitleItem.CREATOR.createFromParcel(parcel))
            }
            FIO(ar,parcel.readInt() != 0,parcel.readString()!!)
        }
    }

    override fun newArray(size: Int): Array<FIO?> {
        return Array(size){
            null
        }
    }
}
