/*
 * Holds one discounted product read from JSON and shown in DiffUtil-driven lists. Parcelable is
 * written by hand: writeToParcel emits seven fields, and ProductParcelCreator, exposed as CREATOR,
 * reads them back in that order to rebuild the object.
 */
package adv

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When discountRate is not passed, its default is built from the two prices at construction, so
 * oldPrice 12.5 and price 10 give "(Save $2.5)".
 */
@Keep
@JsonClass(generateAdapter = true)
data class DiscountProduct(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "day") val day: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "old_price") val oldPrice: Float = 0f,
    @Json(name = "price") val price: Float = 0f,
    @Json(name = "productId") val productId: String = "",
    @Json(name = "discountRate") val discountRate: String = "(Save $${oldPrice - price})"

) : Parcelable {
    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order that createFromParcel reads back in the same order.
     * Reordering either side shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeInt(day)
            writeString(name)
            writeFloat(oldPrice)
            writeFloat(price)
            writeString(productId)
            writeString(discountRate)
        }
    }
    /**
     * Passing discountRate explicitly keeps the parceled text as written, instead of recomputing
     * it from the prices.
     */
    class ProductParcelCreator : Parcelable.Creator<DiscountProduct> {
        override fun createFromParcel(source: Parcel): DiscountProduct {
            val id = source.readInt()
            val day = source.readInt()
            val name = source.readString()
            val oldPrice = source.readFloat()
            val price = source.readFloat()
            val productId = source.readString()
            val discountRate = source.readString()

            // These non-null assertions hold because writeToParcel only writes non-null strings.
            val discountProduct: DiscountProduct = DiscountProduct(
                id,day,name!!, oldPrice, price, productId!!, discountRate!!
            )
            return discountProduct
        }

        /**
         * The framework fills the array of nulls afterwards.
         */
        override fun newArray(size: Int): Array<DiscountProduct?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Parcelable unmarshalling looks for
         * it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DiscountProduct> = ProductParcelCreator()
        val differCallback = object : DiffUtil.ItemCallback<DiscountProduct>() {
            // Identity is the id alone. Any other changed field is reported as a content change
            // through data-class equality.
            override fun areItemsTheSame(oldItem: DiscountProduct, newItem: DiscountProduct): Boolean {
                return oldItem.id == newItem.id
            }

            // Equality covers all seven fields, so a changed discountRate alone still counts as
            // new contents.
            override fun areContentsTheSame(oldItem: DiscountProduct, newItem: DiscountProduct): Boolean {
                return oldItem == newItem
            }
        }
    }
}
